/*
 * Drives the ledger list, the ledger editor and the household chooser against the test backend,
 * logged in as E001. openList and detail build screens and wait for their data. choose opens the
 * chooser from the editor's add cell, and saveAndConfirm saves and dismisses the success dialog.
 * Results between screens are delivered by hand with receiveResult, and some tests read the
 * backend store afterwards to see what was saved.
 */
package com.ai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ai.assispoor.R;
import com.ai.model.common.PhotoBean;
import com.ai.ui.assispoor.ledger.LedgerListActivity;
import com.ai.ui.assispoor.ledger.LedgerMajorActivity;
import com.ai.ui.assispoor.poor.PoorChooseActivity;
import com.ai.utils.FileUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class LedgerTest extends SignLedgerTestBase {
    /**
     * Set by openList and used by the test that called it.
     */
    private LedgerListActivity ledgers;
    private PullToRefreshListView list;

    /**
     * Builds the list screen from the intent and waits until it shows exactly the given number of
     * rows; if the count never matches, the wait fails after 15 s.
     */
    private void openList(Intent intent, int rows) throws Exception {
        ledgers = Robolectric.buildActivity(LedgerListActivity.class, intent).setup().get();
        list = ledgers.findViewById(R.id.plv_poor_list);
        await(() -> rows(list) == rows);
    }

    /**
     * Extras that narrow the list, and a ledger created from it, to household E002.
     */
    private static Intent household() {
        return new Intent().putExtra("PoorId", "E002").putExtra("PoorName", "李四").putExtra("PoorType", "1");
    }

    private static LedgerMajorActivity start(Intent intent) {
        return Robolectric.buildActivity(LedgerMajorActivity.class, intent).setup().get();
    }

    /**
     * LedgerState 2 opens an existing ledger by id; the title field fills only after its request
     * returns, which is why the helper waits.
     */
    private static LedgerMajorActivity detail(String ledgerId) throws Exception {
        LedgerMajorActivity m = start(new Intent().putExtra("LedgerState", 2).putExtra("LedgerId", ledgerId));
        await(() -> text(m, R.id.ledger_edit_title).length() > 0);
        return m;
    }

    private static GridView grid(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Opens the household chooser from the ledger screen's add cell. */
    private static PoorChooseActivity choose(LedgerMajorActivity m, int rows) throws Exception {
        GridView poor = grid(m, R.id.gv_poor);
        // The add cell is the grid's last item, and the editor must start the chooser for result
        // with request code 1.
        row(poor, poor.getAdapter().getCount() - 1).performClick();
        IntentForResult started = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        PoorChooseActivity c = Robolectric.buildActivity(PoorChooseActivity.class, started.intent).setup().get();
        PullToRefreshListView l = c.findViewById(R.id.plv_poor_list);
        await(() -> rows(l) == rows);
        return c;
    }

    private static void saveAndConfirm(LedgerMajorActivity m) throws Exception {
        m.findViewById(R.id.btn_create_ledger).performClick();
        // The save must end in the success dialog, and its middle button must close the editor.
        await(() -> "操作成功！".equals(dialogTitle()));
        dialogClick(R.id.dn_middle);
        assertTrue(m.isFinishing());
    }

    @Test
    public void listShowsLedgersPagedAndByHousehold() throws Exception {
        loginAs("E001");
        // The list loads 10 rows at first; the first row shows date, content, place, two photos
        // and the household names.
        openList(new Intent(), 10);
        assertEquals("扶贫记事", text(ledgers, R.id.tv_title));
        View first = row(list.getRefreshableView(), 0);
        assertEquals("2026-11-11 10:00:00", text(first, R.id.tv_date2));
        assertEquals("走访马建国，了解生产生活情况", text(first, R.id.tv_content));
        assertEquals("四川省成都市锦江区团结村", text(first, R.id.tv_location));
        assertEquals(2, ((GridView) first.findViewById(R.id.gv_photo)).getAdapter().getCount());
        LinearLayout names = first.findViewById(R.id.ll_poor_list);
        assertEquals("马建国", text(names.getChildAt(1), R.id.tv_poor_name));
        assertEquals("李四", text(names.getChildAt(2), R.id.tv_poor_name));
        assertEquals("2026-11-10 10:00:00", text(row(list.getRefreshableView(), 1), R.id.tv_date));
        // A pull with true adds one row (10 to 11); a pull with false reloads and brings the list
        // back to 10.
        pull(list, true);
        await(() -> rows(list) == 11);
        pull(list, false);
        await(() -> rows(list) == 10);

        // With household extras, the list narrows to 2 ledgers and the title shows the household's
        // name.
        openList(household(), 2);
        assertEquals("李四", text(ledgers, R.id.tv_title));
        assertEquals("王五协助李四联系销路", text(row(list.getRefreshableView(), 0), R.id.tv_content));
    }

    @Test
    public void newLedgerForHouseholdWithAlbumPhotoShowsInTheList() throws Exception {
        loginAs("E001");
        openList(household(), 2);
        ledgers.findViewById(R.id.rl_create_ledger).performClick();
        IntentForResult create = shadowOf(ledgers).getNextStartedActivityForResult();
        LedgerMajorActivity m = start(create.intent);
        assertEquals("新建记事", text(m, R.id.tv_title));
        // When started from a household list, the editor's household grid already holds that
        // household.
        assertEquals(1, grid(m, R.id.gv_poor).getAdapter().getCount());
        assertEquals("李四", text(row(grid(m, R.id.gv_poor), 0), R.id.tv_poor_name));
        // Saving with an empty title and content shows a prompt and stores nothing.
        m.findViewById(R.id.btn_create_ledger).performClick();
        assertEquals("请输入标题,内容。", dialogTitle());
        dialogClick(R.id.dn_middle);
        ((EditText) m.findViewById(R.id.ledger_edit_title)).setText("李四家走访");
        ((EditText) m.findViewById(R.id.ledger_et_content)).setText("查看养殖情况");
        row(grid(m, R.id.addPhotoGrid), 0).findViewById(R.id.btn_takephoto).performClick();
        // Choice 1 of the photo dialog starts the album picker with ACTION_GET_CONTENT.
        dialogPick(1);
        IntentForResult album = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File photo = new File(m.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ledger.png"); // a picker hands back content://
        // Copies a drawable from the source tree into the app's pictures folder so the returned
        // uri points to a real file.
        Files.copy(Paths.get("src/main/res/drawable/img_default.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(m).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(FileUtil.shareUri(m, photo)));
        // One photo plus the add cell makes 2 items.
        assertEquals(2, grid(m, R.id.addPhotoGrid).getAdapter().getCount());
        row(grid(m, R.id.addPhotoGrid), 1).findViewById(R.id.btn_takephoto).performClick();
        dialogPick(1); // the album again hands back the earlier pick, still checked, with a new one
        // The second pick returns the first photo's file uri again along with the new one. The
        // grid then holds 2 photos plus the add cell, 3 items in all, so the repeated photo is not
        // added twice.
        ClipData both = ClipData.newRawUri("", Uri.fromFile(new File(((PhotoBean) grid(m, R.id.addPhotoGrid).getAdapter().getItem(0)).getPath())));
        both.addItem(new ClipData.Item(Uri.fromFile(photo)));
        Intent picks = new Intent();
        picks.setClipData(both);
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picks);
        assertEquals(3, grid(m, R.id.addPhotoGrid).getAdapter().getCount());
        saveAndConfirm(m);
        // RESULT_OK back to the list makes it reload, now with 3 rows and the new ledger first.
        shadowOf(ledgers).receiveResult(create.intent, Activity.RESULT_OK, null);
        await(() -> rows(list) == 3);
        assertEquals("查看养殖情况", text(row(list.getRefreshableView(), 0), R.id.tv_content));
        // In the store reset before this test, the new ledger lands at index 13 and carries the
        // creator, the household and uploaded attachment paths.
        JsonNode stored = backend.store.list("signledger", "ledgers").get(13);
        assertEquals("E001", stored.get("createCode").getTextValue());
        assertEquals("E002", stored.get("poorIds").get(0).getTextValue());
        assertTrue(stored.get("attachs").get(0).get("attachUrl").getTextValue().startsWith("/upload/"));
    }

    @Test
    public void chooserSearchesKeepsTicksAndHandsThemBackOnConfirm() throws Exception {
        loginAs("E001");
        // LedgerState 1 without household extras starts with only the add cell.
        LedgerMajorActivity m = start(new Intent().putExtra("LedgerState", 1));
        assertEquals("添加", text(row(grid(m, R.id.gv_poor), 0), R.id.tv_poor_name));
        PoorChooseActivity c = choose(m, 10);
        PullToRefreshListView l = c.findViewById(R.id.plv_poor_list);
        row(l.getRefreshableView(), 0).performClick();
        // Pressing back after ticking returns no households, so the grid keeps only the add cell.
        c.onBackPressed();
        // A new intent naming the chooser serves as the request intent, and the chooser's own
        // result code is passed on.
        shadowOf(m).receiveResult(new Intent(m, PoorChooseActivity.class), shadowOf(c).getResultCode(), null);
        assertEquals(1, grid(m, R.id.gv_poor).getAdapter().getCount());

        c = choose(m, 10);
        PullToRefreshListView found = c.findViewById(R.id.plv_poor_list);
        // Loading more grows the list from 10 to 12 rows before the search.
        pull(found, true);
        await(() -> rows(found) == 12);
        ((EditText) c.findViewById(R.id.edt_search)).setText("幸福村");
        c.findViewById(R.id.tv_search).performClick();
        // The village search narrows the list to 5 rows; a later pull with false keeps the search
        // and the 5 rows.
        await(() -> rows(found) == 5);
        pull(found, false);
        await(() -> !found.isRefreshing());
        assertEquals(5, rows(found));
        row(found.getRefreshableView(), 0).performClick();
        row(found.getRefreshableView(), 4).performClick();
        // Confirming with two ticks returns them: 2 households plus the add cell make 3 items.
        c.findViewById(R.id.btn_create_ledger).performClick();
        shadowOf(m).receiveResult(new Intent(m, PoorChooseActivity.class), shadowOf(c).getResultCode(), null);
        assertEquals(3, grid(m, R.id.gv_poor).getAdapter().getCount());

        // When reopened, the chooser shows the earlier picks ticked and the other rows unticked.
        c = choose(m, 10);
        ListView again = ((PullToRefreshListView) c.findViewById(R.id.plv_poor_list)).getRefreshableView();
        assertTrue(((CheckBox) row(again, 0).findViewById(R.id.cb_poor)).isChecked());
        assertFalse(((CheckBox) row(again, 1).findViewById(R.id.cb_poor)).isChecked());
    }

    @Test
    public void detailIsReadOnlyAndOnlyItsCreatorEditsIt() throws Exception {
        loginAs("E001");
        openList(new Intent(), 10);
        // Item position 1 opens a ledger whose title loads asynchronously, so the test waits for
        // it.
        list.getRefreshableView().performItemClick(null, 1, 0);
        LedgerMajorActivity m = Robolectric.buildActivity(LedgerMajorActivity.class, shadowOf(ledgers).getNextStartedActivity()).setup().get();
        await(() -> text(m, R.id.ledger_edit_title).length() > 0);
        assertEquals("记事详情", text(m, R.id.tv_title));
        assertEquals("帮扶记事11", text(m, R.id.ledger_edit_title));
        // Details open read-only: content is disabled and there is no save button until the
        // top-right edit control is tapped.
        assertFalse(m.findViewById(R.id.ledger_et_content).isEnabled());
        assertEquals("四川省成都市锦江区团结村", text(m, R.id.tv_location));
        assertEquals(2, grid(m, R.id.addPhotoGrid).getAdapter().getCount());
        assertEquals(2, grid(m, R.id.gv_poor).getAdapter().getCount());
        assertEquals(View.GONE, m.findViewById(R.id.btn_create_ledger).getVisibility());
        m.findViewById(R.id.tv_top_right).performClick();
        assertEquals("保存", text(m, R.id.btn_create_ledger));
        ((EditText) m.findViewById(R.id.ledger_et_content)).setText("再次走访马建国");
        saveAndConfirm(m);
        // The edit updates the same stored ledger at index 10 and keeps its 2 attachments.
        assertEquals("再次走访马建国", backend.store.list("signledger", "ledgers").get(10).get("content").getTextValue());
        assertEquals(2, backend.store.list("signledger", "ledgers").get(10).get("attachs").size());

        // For L102, E001 gets no edit control.
        LedgerMajorActivity other = detail("L102");
        assertEquals(View.GONE, other.findViewById(R.id.tv_top_right).getVisibility());
    }

    @Test
    public void editDeletesPhotoAndFailedSaveStays() throws Exception {
        loginAs("E001");
        LedgerMajorActivity m = detail("L011");
        m.findViewById(R.id.tv_top_right).performClick();
        GridView photos = grid(m, R.id.addPhotoGrid);
        assertEquals(3, photos.getAdapter().getCount());
        // Deleting a photo removes it from the grid at once (3 to 2), before any save.
        row(photos, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, photos.getAdapter().getCount());
        // The save runs inside unreachable and must end in the failure dialog.
        unreachable(() -> {
            m.findViewById(R.id.btn_create_ledger).performClick();
            await(() -> "操作失败！".equals(dialogTitle()));
            return null;
        });
        dialogClick(R.id.dn_middle);
        // After the failure dialog is dismissed, the editor stays open for another try.
        assertFalse(m.isFinishing());
    }
}
