/*
 * Robolectric tests that drive the "me" tab hosted in MainActivity and each screen it opens, and
 * check both what the user sees and what ends up in backend.store. meTab sets the fields main and
 * me, and the tests that use them call it first. Screens the tab starts are taken from main's
 * shadow and built with Robolectric. Their results go back through receiveResult, so a whole round
 * trip runs without a real device. Dialogs are located by their dn_title text, and every click
 * idles the main looper so that posted work finishes before the next assertion.
 */
package com.ai.ui.assispoor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.test.AppTest;
import com.ai.ui.assispoor.main.LoginActivity;
import com.ai.ui.assispoor.changepassword.ChangePassWordActivity;
import com.ai.ui.assispoor.changepassword.ChangeTelActivity;
import com.ai.ui.assispoor.main.MainActivity;
import com.ai.ui.assispoor.main.WelcomeActivity;
import com.ai.utils.AiPreferenceUtils;
import com.ai.utils.ShareManager;
import com.ai.view.dialog.DialogNormal;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.timessquare.CalendarCellView;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeTabTest extends AppTest {
    /**
     * A relative path, so it resolves against the working directory and the tests must run from
     * the module root; the same picture is served as the head photo and also stands as the crop
     * output.
     */
    static final File HEAD = new File("src/main/res/drawable/userhead.png");
    /**
     * Both fields stay null until meTab runs.
     */
    MainActivity main;
    PersonCenterActivity me;

    @Before
    public void storage() {
        // DEFAULT_PATH is set once per run; each test has its own external storage
        CommConstant.DEFAULT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/assispoor/";
    }

    /**
     * Runs everything already queued on the main looper, so handlers that a click posts have run
     * before the caller asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * EditText extends TextView, so this also reads input fields.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly without key events, so only listeners that react to setText see the
     * change.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The shown dialog whose title is that text; its buttons are clicked through clickIn. */
    static Dialog dialog(String title) throws Exception {
        // A one-element array because the lambda can only capture effectively final locals.
        final Dialog[] found = new Dialog[1];
        await(() -> {
            // The loop does not stop at a match, so when several showing dialogs share the title,
            // the last one in the list is kept.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView t = d.findViewById(R.id.dn_title);
                // The isShowing check skips dismissed dialogs that had the same title, which
                // matter when one flow shows the same dialog twice.
                if (d.isShowing() && t != null && title.equals(t.getText().toString())) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /** Waits until the image view shows the picture the file server serves at that path. */
    static void awaitShows(Activity a, int id, String path) throws Exception {
        ImageView iv = a.findViewById(id);
        await(() -> {
            for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
                // Universal Image Loader keys its memory cache as the URI plus "_" and the target
                // size, so the trailing "_" makes the prefix match only this exact path. The
                // identity check requires the view to show the cached bitmap object itself, not
                // just some bitmap.
                if (key.startsWith(CommConstant.HTTP_URL_FILE + path + "_") && iv.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) iv.getDrawable()).getBitmap() == ImageLoader.getInstance().getMemoryCache().get(key)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Logs in on the login screen as a user would; true when the login screen let the user in. */
    static boolean login(String user, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        // Cleared so that a toast from an earlier step cannot end the wait below.
        ShadowToast.reset();
        click(login, R.id.login_btn);
        await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        // A successful login finishes the login screen, and a refused one only toasts, so the
        // finishing state tells the two apart.
        return login.isFinishing();
    }

    /** zhangsan logged in: the me tab (E) of MainActivity, after its silent version check. */
    PersonCenterActivity meTab() throws Exception {
        loginAs("E001");
        // These are the credentials that the password tests later type as the "old" password and
        // compare against after a change.
        GlobalStore.setLoginaccount("zhangsan");
        GlobalStore.setPassword("123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_my);
        // MainActivity keeps its tab activities in a private field, so reflection is the only way
        // in; renaming that field makes every test fail here with NoSuchFieldException.
        Field f = MainActivity.class.getDeclaredField("manager");
        f.setAccessible(true);
        me = (PersonCenterActivity) ((LocalActivityManager) f.get(main)).getActivity("E");
        shadowOf(me).setParent(main); // Robolectric's getParent() answers its own field, not the host
        // Waiting until the version text is filled lets the startup version check finish before
        // any test clicks, so its work does not mix with the test's own dialogs and toasts.
        await(() -> text(me, R.id.tv_current_version).length() > 0);
        return me;
    }

    /** The activity the tab (through its host) started, created as the app would. */
    <T extends Activity> T started(Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void tabShowsUserChecksVersionSilentlyAndDownloadsTheOfferedApk() throws Exception {
        // The picture is uploaded and its path put into empPhotoUrl before meTab, because the tab
        // loads the head photo when it is created.
        String photo = backend.put("head.png", Files.readAllBytes(HEAD.toPath()));
        ((ObjectNode) backend.store.user("E001").get("empInfo")).put("empPhotoUrl", photo);
        meTab();
        assertEquals("张三", text(me, R.id.tv_name));
        awaitShows(me, R.id.iv_head, photo);
        assertEquals("V3.2", text(me, R.id.tv_current_version));
        assertEquals("发现新版本V3.3", text(me, R.id.tv_update));
        assertEquals(View.VISIBLE, me.findViewById(R.id.image_update).getVisibility());
        // No DialogNormal may appear at startup, even though V3.3 is offered: the check only
        // changes the update row.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof DialogNormal));
        click(me, R.id.rl_update);
        // The title joins the offered version and its release note with a newline; dn_left is the
        // button that starts the download.
        clickIn(dialog("发现新版本V3.3\n修复已知问题"), R.id.dn_left);
        File apk = new File(CommConstant.DEFAULT_PATH + "update", "assispoor-3.3.apk");
        // The download completes on its own schedule, so the test waits until the host has started
        // the install intent.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void updateRowSaysLatestWhenNothingNewerIsOffered() throws Exception {
        ((ObjectNode) backend.store.list("person", "versions").get(0)).put("versionCode", "32");
        meTab();
        assertEquals("已是最新版本", text(me, R.id.tv_update));
        click(me, R.id.rl_update);
        assertNotNull(dialog("当前已是最新版本"));
    }

    @Test
    public void contactUsShowsTheCurrentVersion() throws Exception {
        meTab();
        click(me, R.id.rl_share);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The text uses the full-width colon that the app writes.
        assertEquals("当前版本：V3.2", ((TextView) d.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void profileShowsEmpInfoAndItsEditGoesThroughPub102WithBirthdayAndPhoto() throws Exception {
        meTab();
        click(me, R.id.rl_personal);
        ShadowActivity.IntentForResult forInfo = shadowOf(main).getNextStartedActivityForResult();
        // The same request code is used again at the end, when the info screen's result is handed
        // back to main.
        assertEquals(535, forInfo.requestCode);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, forInfo.intent).setup().get();
        // The order of ids must match the order of values in the expected string below, which ends
        // in a space because each value is followed by one.
        int[] ids = {R.id.tv_user_name, R.id.tv_user_documentNumber, R.id.tv_user_birthday, R.id.tv_user_phone, R.id.tv_user_sex,
                R.id.tv_user_unit, R.id.tv_user_sector, R.id.tv_user_leader_name, R.id.tv_user_job};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(text(info, id)).append(' ');
        }
        assertEquals("张三 51010419800101E001 1980-01-01 13800000001 男 锦江区扶贫办 锦江区扶贫办 王主任 帮扶干部 ", shown.toString());

        click(info, R.id.iv_top_right);
        ShadowActivity.IntentForResult forEdit = shadowOf(info).getNextStartedActivityForResult();
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class, forEdit.intent).setup().get();
        assertEquals("13800000001", text(edit, R.id.et_user_phone));
        assertEquals("锦江区幸福村1组", text(edit, R.id.et_user_location));
        // An empty phone number must be refused with a toast before anything is sent.
        type(edit, R.id.et_user_phone, "");
        click(edit, R.id.btn_confirm);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_user_phone, "13900000009");
        type(edit, R.id.et_user_location, "锦江区新村2组");

        click(edit, R.id.ll_calendar);
        Dialog calendar = ShadowDialog.getLatestDialog();
        // The tapped day is whichever selectable day is visible first; the check below only needs
        // it to be a valid date different from the stored one.
        tapADay(calendar);
        String birthday = text(edit, R.id.tv_user_birthday);
        assertTrue(birthday.matches("\\d{4}-\\d{2}-\\d{2}") && !birthday.equals("1980-01-01"));
        assertFalse(calendar.isShowing());

        click(edit, R.id.head_pic_iv);
        // Item 1 of the list dialog is the choice that opens a content picker.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dn_list)).performItemClick(1);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The pick intent must carry the crop file's URI as EXTRA_OUTPUT, so the cropped picture
        // lands where getCropParams looks for it.
        assertEquals(edit.getCropParams().getUri().getLastPathSegment(), ((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        Files.copy(HEAD.toPath(), new File(edit.getCropParams().getUri().getPath()).toPath()); // the crop app's output
        // The data is null: the activity takes the picture from the crop file written just above,
        // not from the result intent.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, null);
        click(edit, R.id.btn_confirm);
        clickIn(dialog("更新个人信息成功"), R.id.dn_middle);
        assertTrue(edit.isFinishing());

        JsonNode emp = backend.store.user("E001").get("empInfo");
        assertEquals("13900000009 锦江区新村2组 " + birthday, emp.get("telNo").getTextValue() + " "
                + emp.get("addressDetail").getTextValue() + " " + emp.get("birthDay").getTextValue());
        String photo = emp.get("empPhotoUrl").getTextValue();
        // The stored photo path starts with "/upload/", and the rest of it names the file under
        // backend.files; equal lengths show that the whole picture arrived.
        assertEquals(HEAD.length(), new File(backend.files, photo.substring("/upload/".length())).length());

        // The edit screen's own result code and data are passed back, so the info screen refreshes
        // from what the edit returned.
        shadowOf(info).receiveResult(forEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("13900000009", text(info, R.id.tv_user_phone));
        assertEquals(birthday, text(info, R.id.tv_user_birthday));
        awaitShows(info, R.id.head_pic_iv, photo);
        // The me tab's head only updates after main receives the result for request 535.
        shadowOf(main).receiveResult(forInfo.intent, shadowOf(info).getResultCode(), null);
        awaitShows(me, R.id.iv_head, photo);
    }

    /** Taps, in the dialog's window, the first day shown that the calendar lets one pick. */
    static void tapADay(Dialog calendar) {
        // Returns null when no day can be picked, and the next line would then throw.
        View day = shownSelectableDay(calendar.findViewById(R.id.calendar_view));
        int[] at = new int[2];
        day.getLocationInWindow(at);
        // The centre of the cell in window coordinates; for example, a cell at (100, 400) sized 60
        // by 50 is tapped at (130, 425).
        float x = at[0] + day.getWidth() / 2f, y = at[1] + day.getHeight() / 2f;
        // Dispatching to the decor view sends the touch down through the whole view tree, as a
        // real tap would.
        View window = calendar.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time t, and the up comes 50 ms later, far below Android's
        // long-press timeout, so the pair reads as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Searches depth-first in child order and returns the first cell that is both selectable and
     * actually on screen; getGlobalVisibleRect is false for clipped or scrolled-out cells.
     */
    static View shownSelectableDay(View v) {
        if (v instanceof CalendarCellView) {
            return ((CalendarCellView) v).isSelectable() && v.getGlobalVisibleRect(new Rect()) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View day = shownSelectableDay(((ViewGroup) v).getChildAt(i));
                if (day != null) {
                    return day;
                }
            }
        }
        return null;
    }

    /**
     * values must have at least as many entries as fields. Extra values are ignored. Returns null
     * when the click shows no toast.
     */
    static String submit(Activity a, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            type(a, fields[i], values[i]);
        }
        // Reset so that the returned text belongs to this click and not an earlier one.
        ShadowToast.reset();
        click(a, R.id.btn_commite);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The order matches the values given to submit: the old password, the new password, then its
     * confirmation.
     */
    static final int[] PASSWORDS = {R.id.edv_old_password, R.id.edv_new_password, R.id.edv_confirm_new_password};

    @Test
    public void changePasswordChecksInputAndTheNextLoginNeedsTheNewOne() throws Exception {
        meTab();
        click(me, R.id.rl_change_password);
        ChangePassWordActivity a = started(ChangePassWordActivity.class);
        assertEquals("zhangsan", text(a, R.id.tv_login_name));
        // Each invalid entry gets its own message before a valid one is submitted: a wrong old
        // password, an empty field, and a mismatched confirmation.
        assertEquals("原密码不正确，请重新输入！", submit(a, PASSWORDS, "wrong", "abc", "abc"));
        assertEquals("请输入完整！", submit(a, PASSWORDS, "123456", "", "abc"));
        assertEquals("两次输入的新密码不一致，请重新输入！", submit(a, PASSWORDS, "123456", "abc", "abd"));
        submit(a, PASSWORDS, "123456", "654321", "654321");
        clickIn(dialog("修改密码成功"), R.id.dn_middle);
        assertTrue(a.isFinishing());
        // The new password has to reach both the in-memory store and the saved setting.
        assertEquals("654321", GlobalStore.getPassword());
        assertEquals("654321", AiPreferenceUtils.getInstance().getSettingSavePwd());
        // Real logins through the login screen prove that the backend changed too: the old
        // password is now refused.
        assertFalse(login("zhangsan", "123456"));
        assertTrue(login("zhangsan", "654321"));
    }

    @Test
    public void changePasswordShowsTheStandInsRefusal() throws Exception {
        meTab();
        // GlobalStore still holds 123456, so the entry passes the screen's own checks, and the
        // refusal can only come from the backend's reply.
        backend.store.user("E001").put("password", "changed-elsewhere");
        click(me, R.id.rl_change_password);
        ChangePassWordActivity a = started(ChangePassWordActivity.class);
        submit(a, PASSWORDS, "123456", "654321", "654321");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, so the user can try again.
        assertFalse(a.isFinishing());
    }

    @Test
    public void changeTelChecksInputAndChangesTheNumberWithTheMd5OfThePassword() throws Exception {
        meTab();
        click(me, R.id.rl_change_tel);
        ChangeTelActivity a = started(ChangeTelActivity.class);
        int[] fields = {R.id.edv_old_password, R.id.et_new_tel};
        assertEquals("原密码不正确，请重新输入！", submit(a, fields, "wrong", "13700000000"));
        assertEquals("请输入完整！", submit(a, fields, "123456", ""));
        submit(a, fields, "123456", "13700000000");
        clickIn(dialog("修改手机号成功"), R.id.dn_middle);
        assertTrue(a.isFinishing());
        // The number is checked both in the app's cached employee info and in the backend's
        // record.
        assertEquals("13700000000", GlobalStore.getEmpInfo().getTelNo());
        assertEquals("13700000000", backend.store.user("E001").get("empInfo").get("telNo").getTextValue());
    }

    @Test
    public void cleanCacheSaysTheSizeAndEmptiesTheFoldersAndImageCachesOnConfirm() throws Exception {
        meTab();
        // Three files of 4096 bytes each, one in each area being cleared, so the size shown is at
        // least 12288 bytes, which is 12.00KB.
        File update = new File(CommConstant.DEFAULT_PATH + "update", "old.apk");
        File photo = new File(CommConstant.DEFAULT_PATH, "crop_1.jpg");
        File cached = new File(me.getCacheDir(), "cached.bin");
        update.getParentFile().mkdirs();
        for (File f : new File[]{update, photo, cached}) {
            Files.write(f.toPath(), new byte[4096]);
        }
        // Taken before clearing, to show that cleaning the cache leaves the databases alone.
        String[] databases = me.databaseList();
        click(me, R.id.rl_clean_cache);
        String title = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dn_title)).getText().toString();
        // The size must have exactly two decimals, as in "是否确认清除12.00KB缓存？".
        assertTrue(title, title.matches("是否确认清除\\d+\\.\\d\\dKB缓存？"));
        clickIn(dialog(title), R.id.dn_left);
        // The title has a 6-character prefix and a 3-character suffix, so "是否确认清除12.00KB缓存？"
        // yields "12.00KB", and the toast must read "共清除缓存12.00KB".
        assertEquals("共清除缓存" + title.substring(6, title.length() - 3), ShadowToast.getTextOfLatestToast());
        assertFalse(update.exists() || photo.exists() || cached.exists());
        // Only the folder's contents go; the folder itself must still exist.
        assertTrue(new File(CommConstant.DEFAULT_PATH).isDirectory());
        assertEquals(Arrays.asList(databases), Arrays.asList(me.databaseList()));
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutAsksLogsOutForgetsTheLoginAndTheNextStartShowsLogin() throws Exception {
        meTab();
        // A saved login is written first, so the test proves that logout removes it; otherwise the
        // welcome screen could skip the login screen.
        ShareManager.setValue(me, "app_Login_empInfo", JSONObject.toJSONString(GlobalStore.getEmpInfo()));
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        click(me, R.id.rl_quite);
        clickIn(dialog("是否要退出当前账号？"), R.id.dn_left);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(me.isFinishing());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the clock by 1.5 s, so that the welcome screen's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
