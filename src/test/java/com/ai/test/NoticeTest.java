/*
 * Drives the notice screens through Robolectric. Each test logs in as an employee code, builds an
 * activity, and checks what it shows once the main looper and asynchronous loads have settled.
 * openList stores the list activity, its pull-to-refresh view and the data adapter in fields, and
 * the list tests share them. readCountOnBack reads the count the list hands back when the user
 * leaves. The other tests cover the detail screen and its attachment viewer, an unknown notice id,
 * and the create screen's validation, file picking, reset and file refusals.
 */
package com.ai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.fileexplorer.FileInfo;
import com.ai.stub.server.Store;
import com.ai.ui.assispoor.notice.NoticeCreateActivity;
import com.ai.ui.assispoor.notice.NoticeDetailActivity;
import com.ai.ui.assispoor.notice.NoticeListActivity;
import com.ai.ui.comm.FileManagerActivity;
import com.ai.ui.comm.GeneralAttachAcitivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Notice list, detail, attachments and the create screen, against the stand-in's home data. */
public class NoticeTest extends AppTest {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView. Throws
     * NullPointerException if the activity has no view with that id.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, such as dialogs,
     * popups or view updates, before the caller asserts.
     */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set only by openList, so these three stay null in tests that never call it.
     */
    private NoticeListActivity list;
    private PullToRefreshListView ptr;
    private ListAdapter rows;

    /**
     * The list view's adapter is a HeaderViewListAdapter because of the pull-to-refresh header.
     * Unwrapping it gives the data adapter, whose count excludes header and footer rows.
     */
    private void openList(String empCode, int count) throws Exception {
        loginAs(empCode);
        list = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        ptr = list.findViewById(R.id.notice_pull_refresh_list);
        rows = ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() == count);
    }

    /**
     * Backing out sets the result intent. The "readCount" extra is returned, or -1 when the extra
     * is absent.
     */
    private int readCountOnBack() {
        list.onBackPressed();
        return shadowOf(list).getResultIntent().getIntExtra("readCount", -1);
    }

    @Test
    public void listPagesByTenAndCountsUnreadTaps() throws Exception {
        openList("E001", 10);
        // The listener is a private field of the pull-to-refresh view, so it is read by reflection
        // and its callbacks are called directly instead of simulating a drag.
        PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
        pull.onPullUpToRefresh(ptr);
        // Pulling up appends the next page: 10 rows plus 4 gives 14, so E001 has 14 notices in
        // all. Pulling down then reloads only the first page of 10.
        await(() -> rows.getCount() == 14);
        pull.onPullDownToRefresh(ptr);
        await(() -> rows.getCount() == 10);
        ListView lv = ptr.getRefreshableView();
        for (int i = 0; i < 2; i++) { // the second tap on the same notice does not count again
            // Positions here are list-view positions, which count any header rows. The assertions
            // tie position 1 to notice N101.
            lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("N101", detail.getStringExtra("noticeId"));
        }
        // Two taps on the same unread notice leave the returned count at 1.
        assertEquals(1, readCountOnBack());
    }

    @Test
    public void poorHouseholdSeesOnlyReleaseTypeFour() throws Exception {
        openList("E002", 2);
        assertEquals("致贫困户的一封信", ((com.ai.partybuild.protocol.notice.notice101.rsp.Notice) rows.getItem(0)).getTheme());
    }

    @Test
    public void longPressDeletesTheNoticeAndCountsItIfUnread() throws Exception {
        openList("E001", 10);
        ListView lv = ptr.getRefreshableView();
        // The listener is called with a null row view, so this relies on it working from the
        // position alone.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
        assertEquals("是否删除该公告？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dn_title)).getText());
        // Pressing dn_left confirms the delete, since the success toast is awaited next.
        ShadowDialog.getLatestDialog().findViewById(R.id.dn_left).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row count drops from 10 to 9 and the store no longer holds N101. Because that notice
        // was unread, leaving the list reports 1.
        assertEquals(9, rows.getCount());
        assertNull(Store.find(backend.store.list("home", "notices"), "noticeId", "N101"));
        assertEquals(1, readCountOnBack());
    }

    @Test
    public void detailIsMarkedReadAndItsAttachmentDownloadsAndOpens() throws Exception {
        loginAs("E001");
        // Starts the detail screen directly with the extras a list tap would pass. A noticeType of
        // "2" gives the header title checked next.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("noticeId", "N005").putExtra("noticeType", "2");
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, start).setup().get();
        assertEquals("政策文件", text(detail, R.id.tv_title));
        // The header title is set by the time setup returns, but the notice's own fields arrive
        // later, hence the wait.
        await(() -> text(detail, R.id.title).equals("教育扶贫资助政策解读"));
        assertEquals("2024-05-16 13:28:00", text(detail, R.id.release_time));
        assertEquals("张三", text(detail, R.id.release_person));
        assertTrue(text(detail, R.id.notice_detail).startsWith("　建档立卡"));
        // Home now shows 10 unread, one fewer than before, so opening N005 marked it read.
        assertEquals("10", text(HomeTest.home(this, "E001"), R.id.tv_no_read)); // 11 unread before

        click(detail, R.id.ll_attach_chosen);
        Intent attach = shadowOf(detail).getNextStartedActivity();
        GeneralAttachAcitivity attachments = Robolectric.buildActivity(GeneralAttachAcitivity.class, attach).setup().get();
        ListView files = attachments.findViewById(R.id.matter_list);
        // With the add-attachment area hidden, the attachment screen only lists and opens files
        // here.
        assertEquals(View.GONE, attachments.findViewById(R.id.ll_add_attachment).getVisibility());
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        // The download runs asynchronously. peek waits without consuming the intent;
        // getNextStartedActivity then takes it.
        await(() -> shadowOf(attachments).peekNextStartedActivity() != null);
        Intent open = shadowOf(attachments).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertTrue(new java.util.Scanner(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(open.getData()), "UTF-8").nextLine().startsWith("学前教育"));
    }

    @Test
    public void unknownNoticeIsRefused() throws Exception {
        loginAs("E001");
        // buildActivity fills in the component of this bare intent. The unknown id N999 must end
        // in the general request-failure toast.
        Robolectric.buildActivity(NoticeDetailActivity.class, new Intent().putExtra("noticeId", "N999")).setup();
        await(() -> "系统请求失败,请联系系统管理员".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void createScreenChecksItsFieldsTypeResetAndChosenFile() throws Exception {
        loginAs("E001");
        NoticeCreateActivity create = Robolectric.buildActivity(NoticeCreateActivity.class).setup().get();
        // The type choice is a popup window, so its policy item is found in the popup's content
        // view.
        click(create, R.id.notice_type);
        shadowOf(create.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.policy).performClick();
        assertEquals("政策文件", text(create, R.id.tv_notice_type));
        ((TextView) create.findViewById(R.id.theme)).setText("主题");
        ((TextView) create.findViewById(R.id.content)).setText("内容");
        click(create, R.id.btn_release); // no send area can be chosen in this version
        // Theme, content and type are all filled, yet the release is still refused: the send area
        // stays empty.
        assertEquals("主题、内容、公告类型和发送区域必须填写", ShadowToast.getTextOfLatestToast());

        // The file is written into Robolectric's external storage directory so the file manager
        // can list it.
        File pdf = new File(Environment.getExternalStorageDirectory(), "plan.pdf");
        Files.write(pdf.toPath(), "%PDF".getBytes());
        click(create, R.id.iv_add_file);
        FileManagerActivity browser = Robolectric.buildActivity(FileManagerActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        ListView fm = browser.findViewById(R.id.fm_list);
        for (int i = 0; i < fm.getCount(); i++) {
            if (((FileInfo) fm.getItemAtPosition(i)).fileName.equals("plan.pdf")) {
                // Clicks the row whose FileInfo is named plan.pdf. A null view is passed, so this
                // relies on the click using the position alone.
                fm.performItemClick(null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("plan.pdf", text(create, R.id.attachment));

        click(create, R.id.btn_reset);
        // Joining the four texts gives "" only if every field was cleared.
        assertEquals("", text(create, R.id.theme) + text(create, R.id.content) + text(create, R.id.attachment) + text(create, R.id.tv_notice_type));
    }

    @Test
    public void createRefusesOtherTypesAndFilesOverFiveMb() throws Exception {
        loginAs("E001");
        NoticeCreateActivity create = Robolectric.buildActivity(NoticeCreateActivity.class).setup().get();
        File exe = new File(Environment.getExternalStorageDirectory(), "tool.exe");
        File big = new File(Environment.getExternalStorageDirectory(), "big.mp4");
        // The one-byte .exe is refused for its type. The .mp4 is refused for its size, 6 * 1024 *
        // 1024 = 6,291,456 bytes, which is over the 5 MB limit. setLength sizes the file without
        // writing its bytes.
        Files.write(exe.toPath(), new byte[1]);
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(6 * 1024 * 1024);
        }
        for (File file : new File[] {exe, big}) {
            // Sends the path broadcast the create screen receives, without going through the file
            // manager. Idling delivers it before the attachment text is read.
            create.sendBroadcast(new Intent("com.example.filebrowser.filepath").putExtra("filepath", file.getPath()));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", text(create, R.id.attachment));
        }
        // Only the latest dialog is checked, so this asserts the size refusal from big.mp4.
        assertEquals("文件不能大于5M!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dn_title)).getText());
    }
}
