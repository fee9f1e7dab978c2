/*
 * Drives the contacts screen, the search results screen and the contact editor under Robolectric,
 * signed in as employee E001 with the organisation database put in place before each test. Small
 * static helpers build an activity from an intent, drain the main looper, and read or click rows
 * of a ListView or of the latest dialog, so each test walks the screens in the order a user would.
 * Tests depend on the chat client starting logged out, and on GlobalStore.checkCodes, which
 * collects what the pickers tick.
 */
package com.ai.ui.assispoor.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.dbutil.DatabaseAdapter;
import com.ai.test.AppTest;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The address book on the bundled org database, as zhangsan (E001, 锦江区扶贫办) of the stand-in's data. */
@Config(qualifiers = "w360dp-h1400dp")
public class ContactsTest extends AppTest {

    @Before
    public void signInAndCopyDatabase() {
        loginAs("E001");
        // The database helper writes its raw copy into place before any activity opens, so the
        // organisation and person lists below always start from the same rows.
        DatabaseAdapter.getIntance(RuntimeEnvironment.getApplication()).writeDB2dataFromRaw(true);
        // Logging the chat client out gives every test the disconnected state; the not-connected
        // toast check relies on it, and the messaging test logs in on its own.
        EMClient.getInstance().logout(true);
    }

    /**
     * Runs every task queued on the main looper, so adapters, dialogs and toasts posted by a click
     * exist before the next assertion reads them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards runs work
     * those callbacks posted, such as the first list load.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The first argument becomes the "from" extra, defaulting to "homeActivity", and an optional
     * second becomes "selectWhich"; contacts("fromMessageCreateActivity", "person") sets both.
     */
    static ContactsActivity contacts(String... fromAndWhich) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class);
        intent.putExtra("from", fromAndWhich.length > 0 ? fromAndWhich[0] : "homeActivity");
        if (fromAndWhich.length > 1) intent.putExtra("selectWhich", fromAndWhich[1]);
        return start(ContactsActivity.class, intent);
    }

    /** The rows a list shows, as the text of textId in each. */
    static List<String> rows(Activity activity, int listId, int textId) {
        idle();
        ListView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Only attached child views are read, not the adapter, so a row counts only if it was laid
        // out; the tall qualifier on the class keeps every expected row on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static View row(Activity activity, int listId, int position, int viewId) {
        idle();
        // position is a child index, which equals the adapter position only while the list is not
        // scrolled.
        return ((ListView) activity.findViewById(listId)).getChildAt(position).findViewById(viewId);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks a dialog's list item or button (DialogNormal's dn_list / dn_left ...). */
    static void choose(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dn_list);
        // The position is passed as both the item position and its id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    static void press(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the title of whichever dialog opened last; it fails with an exception if no dialog
        // has been shown yet.
        return ((TextView) dialog.findViewById(R.id.dn_title)).getText().toString();
    }

    @Test
    public void opensOnTheUsersOrganisationWalksDownAndBackUp() {
        ContactsActivity activity = contacts();
        assertEquals("锦江区扶贫办", text(activity, R.id.tv_org_name));
        assertEquals(Arrays.asList("锦江区书院街道", "锦江区农业农村局"), rows(activity, R.id.lv_org, R.id.tvContent));
        assertEquals(Arrays.asList("张三", "王强", "王芳", "王磊", "王敏", "刘洋"), rows(activity, R.id.lv_operator, R.id.tvContent));

        // Clicking the row's rl_content rather than calling performItemClick goes through the
        // row's own click listener, as a tap would.
        row(activity, R.id.lv_org, 0, R.id.rl_content).performClick();
        idle();
        assertEquals("锦江区书院街道", text(activity, R.id.tv_org_name));
        assertEquals(Arrays.asList("锦江区幸福村"), rows(activity, R.id.lv_org, R.id.tvContent));
        assertEquals(Arrays.asList("王静", "王丽", "王军", "王勇"), rows(activity, R.id.lv_operator, R.id.tvContent));

        // The first back press climbs one level to the parent organisation; only the second, at
        // the user's own organisation, finishes the screen.
        activity.onBackPressed();
        assertEquals("锦江区扶贫办", text(activity, R.id.tv_org_name));
        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aPersonCanBeCalledAndMessaged() {
        ContactsActivity activity = contacts();
        // Tapping a person opens an action dialog; item 1 swaps it for a dialog titled with the
        // phone number, whose left button starts an ACTION_CALL with a tel: URI.
        row(activity, R.id.lv_operator, 1, R.id.rl_content).performClick();
        idle();
        assertEquals("您选择的是:王强", dialogTitle());
        choose(1);
        assertEquals("王强:13900000101", dialogTitle());
        press(R.id.dn_left);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());

        // The callback ignores the outcome; the check below only needs the client logged in so
        // that item 0 starts ChatActivity with chat type 1 and the person's chat id, which differs
        // from the phone number.
        EMClient.getInstance().login("1001", "1001", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        row(activity, R.id.lv_operator, 1, R.id.rl_content).performClick();
        idle();
        choose(0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("2001", chat.getStringExtra("userId"));
    }

    @Test
    public void noMessageToOneselfNorWithoutTheChatServer() {
        ContactsActivity activity = contacts();
        // Row 0 is the signed-in user, so choosing to message yields the self-message toast; row 1
        // then meets the logged-out chat client, and neither attempt starts an activity.
        row(activity, R.id.lv_operator, 0, R.id.rl_content).performClick();
        idle();
        choose(0);
        assertEquals("不能给自己发送消息！", ShadowToast.getTextOfLatestToast());
        row(activity, R.id.lv_operator, 1, R.id.rl_content).performClick();
        idle();
        choose(0);
        assertEquals("没有连接到聊天服务器", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
    @Test
    public void searchListsTheScopesMatchesTenAPage() {
        ContactsActivity activity = contacts();
        ((EditText) activity.findViewById(R.id.et_search)).setText("王");
        click(activity, R.id.tv_search);
        // The search button does not filter in place: it starts the results screen with the typed
        // key as "search_key", which this test then builds itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("王", intent.getStringExtra("search_key"));
        NewSearchResultActivity search = start(NewSearchResultActivity.class, intent);
        PullToRefreshListView list = search.findViewById(R.id.search_result_list);
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter for the header, so
        // the row count is read from the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals(10, rows.getCount());
        // The pull-up listener is read from the private mOnRefreshListener2 field by reflection,
        // so a page load can be triggered without a drag gesture.
        PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        pull.onPullUpToRefresh(list);
        idle();
        // 11 in 锦江区 (DISTRICT_CODE of the user's type-1 org); 王明 of 青羊区 and 王五 of 南康区 are outside
        assertEquals(11, rows.getCount());
        // 11 matches make one full page of 10 plus one row; a third load finds none, shows the
        // no-more toast and leaves the count unchanged.
        pull.onPullUpToRefresh(list);
        idle();
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows.getCount());

        // getView builds row 0 off screen; clicking it opens the same call-or-message dialog as
        // the contacts screen.
        rows.getView(0, null, list).findViewById(R.id.rl_content).performClick();
        idle();
        assertEquals("您选择的是:王强", dialogTitle());
        choose(1);
        assertEquals("王强:13900000101", dialogTitle());
    }

    /** Ticks one person as a user does; a row recycled for the next person is unticked, the picked one's row ticked. */
    static void pickFirstAndRebind(ListView list) {
        // Unwraps a header adapter when there is one, so the helper serves both the plain contacts
        // list and the pull-to-refresh results list.
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        View first = rows.getView(0, null, list);
        CheckBox tick = first.findViewById(R.id.cb_select);
        // The box is held pressed only for the click, matching how a touch arrives.
        tick.setPressed(true);
        tick.performClick();
        tick.setPressed(false);
        // Handing row 0's view to getView for row 1 reuses it; row 1 must come back unticked and a
        // fresh row 0 ticked, which holds only if the tick is kept outside the view.
        assertFalse(((CheckBox) rows.getView(1, first, list).findViewById(R.id.cb_select)).isChecked());
        assertTrue(((CheckBox) rows.getView(0, null, list).findViewById(R.id.cb_select)).isChecked());
    }

    @Test
    public void pickedPeopleKeepTheirTicksOnRecycledRows() {
        ContactsActivity activity = contacts("fromMessageCreateActivity", "person");
        pickFirstAndRebind((ListView) activity.findViewById(R.id.lv_operator));
        ((EditText) activity.findViewById(R.id.et_search)).setText("王");
        click(activity, R.id.tv_search);
        NewSearchResultActivity search = start(NewSearchResultActivity.class, shadowOf(activity).getNextStartedActivity());
        pickFirstAndRebind(((PullToRefreshListView) search.findViewById(R.id.search_result_list)).getRefreshableView());
        // Two entries show the picks from both screens land in the same GlobalStore.checkCodes
        // collection and are two different people.
        assertEquals(2, GlobalStore.checkCodes.size());
    }

    /** 新增 in the shown organisation, saved, shown as (本机), edited, then deleted by a long press. */
    @Test
    public void localContactIsAddedEditedAndDeleted() {
        ContactsActivity activity = contacts();
        // Row 1 is the second child organisation; the top-right button then opens the editor with
        // that organisation filled in.
        row(activity, R.id.lv_org, 1, R.id.rl_content).performClick();
        idle();
        click(activity, R.id.tv_top_right);
        Intent add = shadowOf(activity).getNextStartedActivity();
        EditContactActivity edit = start(EditContactActivity.class, add);
        assertEquals("新增联系人", text(edit, R.id.tv_title));
        assertEquals("锦江区农业农村局", text(edit, R.id.orgName));
        ((EditText) edit.findViewById(R.id.realName)).setText("赵小");
        ((EditText) edit.findViewById(R.id.phone)).setText("13700000001");
        click(edit, R.id.btn_commite);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, edit.isFinishing());
        // Robolectric does not route results between activities, so the editor's RESULT_OK is
        // handed to the contacts screen by hand, which then lists the new local contact last with
        // its suffix.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        idle();
        assertEquals(Arrays.asList("王杰", "王娟", "王涛", "赵小(本机)"), rows(activity, R.id.lv_operator, R.id.tvContent));

        // A local contact's row opens the editor directly, with no dialog, and the intent carries
        // its fields such as "telNo", which is how the saved phone number is read back.
        row(activity, R.id.lv_operator, 3, R.id.rl_content).performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        edit = start(EditContactActivity.class, change);
        assertEquals("修改联系人", text(edit, R.id.tv_title));
        ((EditText) edit.findViewById(R.id.phone)).setText("13700000002");
        click(edit, R.id.btn_commite);
        shadowOf(activity).receiveResult(change, Activity.RESULT_OK, null);
        idle();
        row(activity, R.id.lv_operator, 3, R.id.rl_content).performClick();
        assertEquals("13700000002", shadowOf(activity).getNextStartedActivity().getStringExtra("telNo"));

        // performLongClick returns true only when a long-click listener consumed it; the confirm
        // dialog's left button then removes the contact.
        assertEquals(true, row(activity, R.id.lv_operator, 3, R.id.rl_content).performLongClick());
        idle();
        assertEquals("确定删除?", dialogTitle());
        press(R.id.dn_left);
        assertEquals(Arrays.asList("王杰", "王娟", "王涛"), rows(activity, R.id.lv_operator, R.id.tvContent));
    }

    /** The form's checks come in order; the organisation is picked in the address book, one only. */
    @Test
    public void newContactChecksItsFieldsAndPicksOneOrganisation() {
        // The editor opened with no extras checks its fields in order: organisation first, then
        // name, then phone, stopping at the first missing one.
        EditContactActivity edit = start(EditContactActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class));
        click(edit, R.id.btn_commite);
        assertEquals("请选择组织机构", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.orgName);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // A stale code is put in GlobalStore.checkCodes before the picker opens; the result below
        // still names only the organisation ticked here.
        GlobalStore.checkCodes.add("left over");
        ContactsActivity picker = start(ContactsActivity.class, pick);
        assertEquals("确定", text(picker, R.id.tv_top_right));
        tick(row(picker, R.id.lv_org, 0, R.id.cb_select));
        // Ticking a second organisation while one is ticked is refused with the only-one toast.
        tick(row(picker, R.id.lv_org, 1, R.id.cb_select));
        assertEquals("只能选择一个", ShadowToast.getTextOfLatestToast());
        click(picker, R.id.tv_top_right);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent is passed on to the editor by hand, which shows the picked
        // organisation's name.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("锦江区书院街道", text(edit, R.id.orgName));

        click(edit, R.id.btn_commite);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.realName)).setText("赵小");
        click(edit, R.id.btn_commite);
        assertEquals("请填写电话号码", ShadowToast.getTextOfLatestToast());
        // After a failed check the editor stays open.
        assertEquals(false, edit.isFinishing());
    }

    /**
     * Unlike pickFirstAndRebind, this leaves the box pressed after the click.
     */
    static void tick(View box) {
        box.setPressed(true);
        box.performClick();
        idle();
    }
}
