/*
 * Robolectric tests for the report menu (ReportListActivity) and the report table (ActivityExcel),
 * checked against tables and messages in backend.store. menu opens the list either as the root
 * menu or with parentId and reportWhere extras, and waits for rows to appear. tap clicks a row and
 * returns the intent it started, and report chains the two into an open table. load wraps any
 * action that fetches a page: it waits until BusinessHandler's shared dataReport is replaced and
 * no progress dialog is showing. Table contents are read by walking the myExcel view tree.
 */
package com.ai.ui.assispoor.reportforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.test.AppTest;
import com.ai.ui.comm.CustomProgressDialog;
import com.valvalio.data.excel.DataReportTable;
import com.valvalio.main.BusinessHandler;
import com.valvalio.main.SuperBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportTest extends AppTest {

    /** The menu as 统计 (no extras) or the H5 bridge (parentId, reportWhere) opens it. */
    private ReportListActivity menu(String parentId, String where) throws Exception {
        loginAs("E001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportListActivity.class);
        if (parentId != null) {
            intent.putExtra("parentId", parentId);
            intent.putExtra("reportWhere", where);
        }
        final ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, intent).setup().get();
        // The rows arrive after the menu opens, so an empty adapter means "not yet loaded".
        await(() -> rows(list).size() > 0);
        return list;
    }

    private static List<String> rows(Activity list) {
        ListView lv = list.findViewById(R.id.lv_report);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Builds each row view afresh with no convertView and assumes that each row is a
            // single TextView.
            names.add(((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString());
        }
        return names;
    }

    private static Intent tap(final Activity list, String name) throws Exception {
        ListView lv = list.findViewById(R.id.lv_report);
        // name must be one of the current rows; indexOf gives -1 otherwise.
        int at = rows(list).indexOf(name);
        // The position is also passed as the id.
        lv.performItemClick(lv.getAdapter().getView(at, null, lv), at, at);
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        return shadowOf(list).getNextStartedActivity();
    }

    private ActivityExcel report(String parentId, String where, String name) throws Exception {
        return Robolectric.buildActivity(ActivityExcel.class, tap(menu(parentId, where), name)).setup().get();
    }

    /** Runs a click that fetches a page and waits until the page is shown. */
    private static void load(Runnable click) throws Exception {
        // Compared by identity: a page load counts as done only once the shared handler holds a
        // new DataReportTable object, so an action that reuses the old one never satisfies the
        // wait.
        final DataReportTable before = BusinessHandler.getInstance().dataReport;
        click.run();
        await(() -> BusinessHandler.getInstance().dataReport != before && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof CustomProgressDialog && d.isShowing()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The table's cell texts, row by row (header row, then data rows) as the user sees them. */
    private static List<String> cells(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.findViewById(R.id.myExcel), out);
        return out;
    }

    /**
     * Depth-first in child order, so the list follows the layout's order of headers, row labels
     * and data cells.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static TextView cell(Activity a, String text) {
        List<TextView> found = new ArrayList<>();
        find(a.findViewById(R.id.myExcel), text, found);
        // Returns the first match in tree order and throws when no cell shows that text.
        return found.get(0);
    }

    private static void find(View v, String text, List<TextView> found) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            found.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    private static void drag(Activity a, boolean fromEnd, float fromY, float toY) {
        // The table's second child must be the ScrollView that holds the rows, or the cast fails.
        ScrollView sv = (ScrollView) ((ViewGroup) a.findViewById(R.id.myExcel)).getChildAt(1);
        if (fromEnd) {
            // ScrollView clamps scrolling to its content, so the oversized offset moves to the
            // very bottom.
            sv.scrollTo(0, 100000);
        }
        long t = SystemClock.uptimeMillis();
        // As the test uses it, a drag down from the top (100 to 300) goes to the previous page,
        // and a drag up from the end (300 to 100) goes to the next page.
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /**
     * Picks item number "item" in the latest alert dialog and confirms with the positive button.
     */
    private static AlertDialog choose(int item) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(item);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return d;
    }

    private static int bg(TextView tv) {
        // The resource id the background was created from tells the sort direction of a header.
        return shadowOf(tv.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuListsFoldersAndReportsAndAFolderOpensItsChildren() throws Exception {
        ReportListActivity root = menu(null, null);
        assertEquals(List.of("扶贫统计", "贫困户明细表"), rows(root));
        Intent folder = tap(root, "扶贫统计");
        // Folders open another instance of the menu with their own id as parentId.
        assertEquals("10", folder.getStringExtra("parentId"));
        ReportListActivity child = Robolectric.buildActivity(ReportListActivity.class, folder).setup().get();
        await(() -> rows(child).size() > 0);
        assertEquals("扶贫统计", text(child, R.id.tv_title));
        assertEquals(List.of("贫困户统计表", "贫困户明细表"), rows(child));
        // The top-left arrow closes the child menu.
        child.findViewById(R.id.iv_top_left).performClick();
        assertTrue(child.isFinishing());
    }

    @Test
    public void reportShowsTheTableTheStandInComputed() throws Exception {
        ActivityExcel a = report("10", null, "贫困户统计表");
        assertEquals("贫困户统计表", text(a, R.id.ChartNameTitle));
        // A freshly opened report is dated today.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(a, R.id.ChartTime));
        assertEquals("共3条", text(a, R.id.tv_total));
        assertEquals("第1页", text(a, R.id.page_no));
        // Six header cells come first, then the three towns and a total row, then five cells per
        // town. The totals are column sums, for example 11+10+13=34 and 37+40+45=122.
        assertEquals(List.of("地区", "明细", "贫困户户数", "贫困户人数", "已脱贫户数", "已脱贫人数",
                "城关镇", "河西乡", "青山镇", "合计",
                "户明细", "11", "37", "4", "16", "户明细", "10", "40", "4", "14",
                "户明细", "13", "45", "4", "14", "-", "34", "122", "12", "44"), cells(a));
    }

    @Test
    public void whereWithoutRowsSaysThereIsNoData() throws Exception {
        report("10", "TOWN=无此乡", "贫困户统计表");
        // A reportWhere that matches no rows ends in a "no data" alert, not an empty table.
        assertEquals("对不起，当前没有数据！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void refreshDatesAndPagesReload() throws Exception {
        final ActivityExcel a = report(null, null, "贫困户明细表");
        assertEquals("共34条", text(a, R.id.tv_total));
        load(() -> a.findViewById(R.id.page_down).performClick());
        assertEquals("第2页", text(a, R.id.page_no));
        // Indices 6 to 9 skip the header cells, leaving the first names on page 2.
        assertEquals(List.of("程万里", "曹玉珍", "袁福海", "邓月娥"), cells(a).subList(6, 10));
        load(() -> a.findViewById(R.id.page_up).performClick());
        assertEquals("第1页", text(a, R.id.page_no));
        load(() -> a.findViewById(R.id.page_down).performClick());
        load(() -> drag(a, false, 100, 300));
        assertEquals("第1页", text(a, R.id.page_no));
        load(() -> drag(a, true, 300, 100));
        assertEquals("第2页", text(a, R.id.page_no));
        a.findViewById(R.id.page_no).performClick();
        final Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.numberPicker_hour)).setValue(1);
        load(() -> picker.findViewById(R.id.btn_left).performClick());
        assertEquals("第1页", text(a, R.id.page_no));
        load(() -> a.findViewById(R.id.button_refresh).performClick());
        // After a refresh, the table shows page 1 again.
        assertEquals("王大山", cells(a).get(6));
        a.findViewById(R.id.button_select_time).performClick();
        final DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 2 is March and the table shows 2023年03月01日.
        date.updateDate(2023, 2, 1);
        load(() -> date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick());
        assertEquals("2023年03月01日", text(a, R.id.ChartTime));
        assertEquals("共14条", text(a, R.id.tv_total));
        load(() -> a.findViewById(R.id.button_left).performClick());
        // One day back from 1 March 2023 is 28 February, because 2023 is not a leap year.
        assertEquals("2023年02月28日", text(a, R.id.ChartTime));
        assertEquals("共12条", text(a, R.id.tv_total));
        load(() -> a.findViewById(R.id.button_right).performClick());
        assertEquals("2023年03月01日", text(a, R.id.ChartTime));
        a.findViewById(R.id.button_select_time).performClick();
        date.updateDate(2023, 0, 31);
        // This changes the shared BusinessHandler state, so the next step moves by a month; from
        // 31 January it lands on 28 February, the last day of that month.
        BusinessHandler.getInstance().aChartItemHead.reportcycle = "m"; // a monthly report dated the 31st
        load(() -> date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick());
        load(() -> a.findViewById(R.id.button_right).performClick());
        assertEquals("2023年02月28日", text(a, R.id.ChartTime));
    }

    @Test
    public void sortDrillReturnAndCrossDrill() throws Exception {
        // The controller is kept so that the same activity can go through a configuration change
        // later.
        ActivityController<ActivityExcel> turned = Robolectric.buildActivity(ActivityExcel.class, tap(menu("10", null), "贫困户统计表")).setup();
        final ActivityExcel a = turned.get();
        load(() -> cell(a, "贫困户户数").performClick());
        // The first click on a header sorts descending: by household count 13, 11, 10, which gives
        // 青山镇, 城关镇, 河西乡.
        assertEquals(R.drawable.form_header_sort_desc, bg(cell(a, "贫困户户数")));
        assertEquals(List.of("青山镇", "城关镇", "河西乡"), cells(a).subList(6, 9));
        load(() -> cell(a, "贫困户户数").performClick());
        assertEquals(R.drawable.form_header_sort_asc, bg(cell(a, "贫困户户数")));
        assertEquals(List.of("河西乡", "城关镇", "青山镇"), cells(a).subList(6, 9));
        // Clicking a row label drills into it and adds the label to the title in parentheses.
        load(() -> cell(a, "城关镇").performClick());
        assertEquals("贫困户统计表(城关镇)", text(a, R.id.ChartNameTitle));
        assertEquals(List.of("东街村", "西街村", "南门村"), cells(a).subList(6, 9));
        RuntimeEnvironment.setQualifiers("+land"); // turning the phone keeps the screen and its drill level
        // The controller returns the same instance, so the activity was not recreated and keeps
        // its level.
        assertEquals(a, turned.configurationChange().get());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ParentButton).getVisibility());
        load(() -> cell(a, "东街村").performClick());
        assertEquals(List.of("王大山", "李秀英", "张国强", "曹玉珍"), cells(a).subList(6, 10));
        a.findViewById(R.id.ParentButton).performClick();
        // With several levels open, ParentButton asks which level to return to; item 0 is the top.
        load(() -> choose(0));
        assertEquals("贫困户统计表", text(a, R.id.ChartNameTitle));
        assertEquals(View.GONE, a.findViewById(R.id.ParentButton).getVisibility());
        // Clicking the 明细 header offers a linked report; after that jump, ParentButton goes
        // straight back without asking.
        cell(a, "明细").performClick();
        load(() -> choose(0));
        assertEquals("贫困户明细表", text(a, R.id.ChartNameTitle));
        load(() -> a.findViewById(R.id.ParentButton).performClick());
        assertEquals("贫困户统计表", text(a, R.id.ChartNameTitle));
    }

    @Test
    public void switchSubReportMailAndHome() throws Exception {
        final ActivityExcel a = report("10", null, "贫困户统计表");
        a.findViewById(R.id.button_child_chart).performClick();
        assertEquals("切换子报表", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Item 1 of the "切换子报表" list is the detail report.
        load(() -> choose(1));
        assertEquals("贫困户明细表", text(a, R.id.ChartNameTitle));
        a.findViewById(R.id.button_send_mail).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        byte[] png = new byte[4];
        a.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).read(png);
        // A PNG file begins with one non-ASCII byte followed by "PNG", so bytes 1 to 3 prove the
        // attachment is a PNG image.
        assertEquals("PNG", new String(png, 1, 3));
        a.findViewById(R.id.button_home).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void resumeShowsTodaysUnreadNotice() throws Exception {
        // A static flag shared by the activities; clearing it before the report opens is what lets
        // its resume show the notice here.
        SuperBaseActivity.isActive = false;
        report("10", null, "贫困户统计表");
        await(() -> "系统升级通知".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统将于今晚22:00升级，期间暂停使用。", shadowOf(notice).getMessage());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还尚有1条未读消息!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Reading the notice must also update the backend's stored message status.
        assertEquals("01", backend.store.list("reports", "messages").get(1).get("status").getTextValue());
    }

    @Test
    public void cancelledRefreshKeepsTheDrillLevel() throws Exception {
        final ActivityExcel a = report("10", null, "贫困户统计表");
        load(() -> cell(a, "城关镇").performClick());
        a.findViewById(R.id.button_refresh).performClick();
        // Cancelling the progress dialog abandons the refresh.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // ParentButton must still go up one level instead of closing the screen, so the cancelled
        // refresh did not reset the drill level.
        load(() -> a.findViewById(R.id.ParentButton).performClick());
        assertFalse(a.isFinishing());
        assertEquals("贫困户统计表", text(a, R.id.ChartNameTitle));
    }

    @Test
    public void reportTheStandInRefusesIsNotOpened() throws Exception {
        ReportListActivity list = menu("10", null);
        ((ObjectNode) backend.store.data.get("reports").get("tables")).remove("R001");
        ListView lv = list.findViewById(R.id.lv_report);
        // No row view is passed; the click only needs position 0.
        lv.performItemClick(null, 0, 0);
        await(() -> "获取数据失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed fetch must open nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
