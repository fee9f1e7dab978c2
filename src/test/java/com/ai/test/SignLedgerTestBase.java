package com.ai.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.net.JsonService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** Shared steps of the sign and ledger tests: log in a data user, pull lists, read rows, use dialogs. */
public abstract class SignLedgerTestBase extends AppTest {

    @Before
    public void clearLocation() {
        GlobalStore.setAddrStr("");
        GlobalStore.setPoiList(null);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Runs the steps while the app's requests go to a port where no server listens. */
    protected static void unreachable(Callable<Void> steps) throws Exception {
        String location = JsonService.SERVICE_LOCATION;
        JsonService.SERVICE_LOCATION = "http://127.0.0.1:1" + CommConstant.HTTP_URL_PRE.substring(CommConstant.HTTP_URL_PRE.indexOf('/', 7)) + "/JSONService";
        try {
            steps.call();
        } finally {
            JsonService.SERVICE_LOCATION = location;
        }
    }

    /** Pulls the list down (reload) or up (next page); the caller waits for what it shows. */
    protected static void pull(PullToRefreshListView list, boolean up) {
        PullToRefreshBase.OnRefreshListener2<ListView> l = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        if (up) {
            l.onPullUpToRefresh(list);
        } else {
            l.onPullDownToRefresh(list);
        }
    }

    /** The number of data rows of a pull-to-refresh list. */
    protected static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The row a list shows at that data position. */
    protected static View row(AdapterView<?> list, int i) {
        int header = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        return list.getAdapter().getView(i + header, null, list);
    }

    /** The showing DialogNormal's title, or null. */
    protected static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() || d.findViewById(R.id.dn_title) == null ? null : text(d.findViewById(android.R.id.content), R.id.dn_title);
    }

    /** Clicks a button (R.id.dn_left/dn_middle/dn_right) of the showing DialogNormal. */
    protected static void dialogClick(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
    }

    /** Picks a line of the showing DialogNormal's list. */
    protected static void dialogPick(int position) {
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.dn_list);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    /** The latest toast, once the main looper has shown what was posted. */
    protected static String toast() {
        idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
