/*
 * Tests the daily sign-in and sign-out screens and the sign home's list, driving them through
 * Robolectric. Tests seed GlobalStore's shared location fields or add today's sign record to the
 * backend store, then open SignHomeActivity and SignInOutActivity. openHome, openSign and confirm
 * must run in that order: openSign keeps the intent it starts so confirm can hand the sign
 * screen's result back to the home, which reloads. Other tests cover a failed reload, signing
 * without a location, granting the location permission, and swiping in the photo viewer.
 */
package com.ai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.ui.assispoor.ledger.ImageActivity;
import com.ai.ui.assispoor.sign.SignHomeActivity;
import com.ai.ui.assispoor.sign.SignInOutActivity;
import com.ai.utils.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionActivity;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

public class SignTest extends SignLedgerTestBase {
    /**
     * Uses the yyyyMMdd format of the stored signDate, and the same text prefixes the date shown
     * on each list row.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
    private SignHomeActivity home;
    private PullToRefreshListView list;
    private Intent signIntent;

    /**
     * Must run after loginAs, since the record takes the logged-in employee code. An empty night
     * time means today's sign-out is not done.
     */
    private void signToday(String morning, String night) {
        ObjectNode sign = backend.store.list("signledger", "signs").addObject();
        sign.put("empCode", GlobalStore.getEmpcode());
        sign.put("signDate", today);
        sign.put("signMorningTime", morning);
        sign.put("signNightTime", night);
    }

    private void openHome() throws Exception {
        home = Robolectric.setupActivity(SignHomeActivity.class);
        list = home.findViewById(R.id.sign_list);
        // The home screen is ready once the first page of 10 rows has loaded.
        await(() -> rows(list) == 10);
    }

    /** Taps the sign button; the sign screen it opens, started. */
    private SignInOutActivity openSign(String noSignType) {
        home.findViewById(R.id.signBtn).performClick();
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        signIntent = started.intent;
        // The tests show the two cases: "-1" when neither sign is done, which opens a sign-in, and
        // "0" once the morning sign exists, which opens a sign-out.
        assertEquals(noSignType, signIntent.getStringExtra("noSignType"));
        return Robolectric.buildActivity(SignInOutActivity.class, signIntent).setup().get();
    }

    /** Confirms the success hint and hands the result back to the sign home, which reloads. */
    private void confirm(SignInOutActivity sign, String hint) throws Exception {
        await(() -> hint.equals(dialogTitle()));
        // dn_middle closes the success dialog and finishes the sign screen. receiveResult then
        // plays the home's onActivityResult with that screen's result code, and the wait ends when
        // the first row is dated today.
        dialogClick(R.id.dn_middle);
        assertTrue(sign.isFinishing());
        shadowOf(home).receiveResult(signIntent, shadowOf(sign).getResultCode(), null);
        await(() -> rows(list) > 0 && text(row(list.getRefreshableView(), 0), R.id.tv_signin_time).startsWith(today));
    }

    @Test
    public void homeShowsMonthCountsAndRecordsPagedByPulls() throws Exception {
        loginAs("E001");
        signToday("08:30", "");
        openHome();
        assertEquals(DateUtil.getDateAndWeek(), text(home, R.id.curTime));
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(home, R.id.signYears));
        // One record for today with only a morning time gives 1 day, 1 sign-in and 0 sign-outs
        // this month.
        assertEquals("1", text(home, R.id.signDaySum));
        assertEquals("1", text(home, R.id.signInSum));
        assertEquals("0", text(home, R.id.signOutSum));
        View first = row(list.getRefreshableView(), 0);
        assertEquals("08:30", text(first, R.id.signInTime));
        assertEquals("下午未签退", text(first, R.id.signOutTime));
        View older = row(list.getRefreshableView(), 1);
        assertEquals("20261113  星期五", text(older, R.id.tv_signin_time));
        assertEquals("入户走访12", text(older, R.id.tv_signIn_content));
        assertEquals(3, ((GridView) older.findViewById(R.id.gv_sign_in)).getAdapter().getCount());
        pull(list, true);
        // 13 rows: the 12 seeded records plus today's. Pulling down goes back to the first page of
        // 10.
        await(() -> rows(list) == 13);
        pull(list, false);
        await(() -> rows(list) == 10);
    }

    @Test
    public void signButtonOffersTheOpenSignTypeUntilBothAreDone() throws Exception {
        loginAs("E001");
        GlobalStore.setAddrStr("四川省成都市锦江区幸福村");
        signToday("08:30", "");
        openHome();
        SignInOutActivity out = openSign("0");
        // On a sign-out screen the count radio button is hidden.
        assertEquals(View.GONE, out.findViewById(R.id.signin_CountRBtn).getVisibility());
        out.findViewById(R.id.btn_ok).performClick();
        confirm(out, "签退成功");
        assertEquals("已签退", text(row(list.getRefreshableView(), 0), R.id.signOutAddress));
        home.findViewById(R.id.signBtn).performClick();
        // With both signs done for today, the button only shows this toast.
        assertEquals("今天已经签到过了，无需重复签到", toast());
    }

    @Test
    public void signInSendsPlaceContentAndPhotoAndShowsOnHome() throws Exception {
        loginAs("E001");
        GlobalStore.setAddrStr("四川省成都市锦江区幸福村");
        GlobalStore.setLongitude(104.08);
        GlobalStore.setLatitude(30.65);
        GlobalStore.setPoiList(Arrays.asList("幸福村村委会", "幸福村卫生室"));
        openHome();
        SignInOutActivity in = openSign("-1");
        assertEquals("四川省成都市锦江区幸福村", text(in, R.id.tv_location));
        in.findViewById(R.id.tv_nearby).performClick();
        // The nearby choices come from GlobalStore's POI list, and position 1 picks the second
        // place.
        dialogPick(1);
        assertEquals("幸福村卫生室", text(in, R.id.tv_nearby));
        ((EditText) in.findViewById(R.id.et_signin_content)).setText("走访王大山");
        GridView grid = in.findViewById(R.id.addPhotoGrid);
        row(grid, 0).findViewById(R.id.btn_takephoto).performClick();
        idle();
        IntentForResult camera = shadowOf(in).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = File.createTempFile("sign", ".png");
        // Copies a real PNG from the app's resources so the returned file holds actual image
        // bytes.
        Files.copy(Paths.get("src/main/res/drawable/img_default.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(in).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After one photo returns, the grid holds 2 cells. The home row later shows 1 photo.
        assertEquals(2, grid.getAdapter().getCount());
        in.findViewById(R.id.btn_ok).performClick();
        confirm(in, "签到成功");
        View first = row(list.getRefreshableView(), 0);
        assertEquals("走访王大山", text(first, R.id.tv_signIn_content));
        assertEquals(1, ((GridView) first.findViewById(R.id.gv_sign_in)).getAdapter().getCount());
        // No record was added today, so the 12 seeded records fill indices 0 to 11 and the new
        // sign sits at 12. The saved address is the located address followed by the picked place.
        JsonNode stored = backend.store.list("signledger", "signs").get(12);
        assertEquals("四川省成都市锦江区幸福村幸福村卫生室", stored.get("signMorningAddress").getTextValue());
        assertEquals("104.08", stored.get("signMorningJingDu").getTextValue());
        assertTrue(stored.get("signMorningPhoto").getTextValue().matches("/upload/\\w+/sign.*\\.png"));
    }

    @Test
    public void failedReloadEndsTheRefreshWithTheListEmptied() throws Exception {
        loginAs("E001");
        openHome();
        ListView lv = list.getRefreshableView();
        // Requests inside this block go to a closed local port, and the old service location is
        // restored even if a step throws.
        unreachable(() -> {
            list.setRefreshing(false); // the user's pull-down: the list refreshes and asks for page 1
            pull(list, false);
            ReflectionHelpers.callInstanceMethod(lv, "layoutChildren"); // laid out while the reload runs: told it is empty
            await(() -> "日志获取失败，请联系系统管理员".equals(toast()));
            return null;
        });
        // After the failure, the refresh has ended and the list holds no rows.
        assertFalse(list.isRefreshing());
        assertEquals(0, rows(list));
    }

    @Test
    public void signRefusesWithoutAddressOrPickedPlace() throws Exception {
        loginAs("E001");
        Intent intent = new Intent().putExtra("noSignType", "-1");
        ActivityController<SignInOutActivity> screen = Robolectric.buildActivity(SignInOutActivity.class, intent).setup();
        SignInOutActivity a = screen.get();
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("地址不能为空，请打开定位权限，重新获取地址", toast());
        a.findViewById(R.id.tv_nearby).performClick();
        assertEquals("当前没有可以选择的具体位置", toast());
        screen.pause().stop().destroy(); // left with no fix: locating stops
        // After destroy, the location client's started flag is false.
        assertFalse((Boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mLocationClient"), "started"));

        loginAs("E003");
        GlobalStore.setAddrStr("江西省赣州市南康区坪市乡");
        SignInOutActivity jx = Robolectric.buildActivity(SignInOutActivity.class, intent).setup().get();
        // For this login the location field reads "请选择" instead of the address. A place must be
        // picked, and only the picked name is stored, without the address in front.
        assertEquals("请选择", text(jx, R.id.tv_location));
        jx.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择好位置！", toast());
        GlobalStore.setPoiList(Arrays.asList("坪市村委会"));
        jx.findViewById(R.id.tv_location).performClick();
        dialogPick(0);
        jx.findViewById(R.id.btn_ok).performClick();
        await(() -> "签到成功".equals(dialogTitle()));
        assertEquals("坪市村委会", backend.store.list("signledger", "signs").get(12).get("signMorningAddress").getTextValue());
    }

    @Test
    public void grantingLocationStartsLocating() throws Exception {
        loginAs("E001");
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.07);
        fix.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        // Denying location makes the sign screen start the permission activity. The requested
        // permissions travel in that library's extra.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Permission.Group.LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        SignInOutActivity a = Robolectric.buildActivity(SignInOutActivity.class, new Intent().putExtra("noSignType", "-1")).setup().get();
        Intent ask = shadowOf(a).getNextStartedActivity();
        String[] asked = ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // new int[] fills every entry with 0, which is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        Robolectric.buildActivity(PermissionActivity.class, ask).setup().get().onRequestPermissionsResult(1, asked, new int[asked.length]);
        // Advancing the looper clock by 300 ms runs delayed work. The screen then takes its
        // latitude and longitude from the last known network fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> GlobalStore.getLatitude() == 30.66);
        assertEquals(104.07, GlobalStore.getLongitude(), 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes with the fix
    }

    /**
     * Sends down, move and up 20 ms apart along y = 200, with the move at the midpoint. When fromX
     * equals toX, this amounts to a tap.
     */
    private static void swipe(Activity a, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void photoOpensViewerThatFlingsAndClosesOnTap() throws Exception {
        loginAs("E001");
        openHome();
        GridView photos = row(list.getRefreshableView(), 0).findViewById(R.id.gv_sign_in);
        // Tapping the second photo of the first row opens the viewer at 2 of 4.
        row(photos, 1).findViewById(R.id.iv_photo).performClick();
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("2/4", text(viewer, R.id.tv_page));
        // A right-to-left swipe moves to the next photo and a left-to-right swipe moves back. A
        // swipe with no movement finishes the viewer.
        swipe(viewer, 280, 20);
        assertEquals("3/4", text(viewer, R.id.tv_page));
        swipe(viewer, 20, 280);
        assertEquals("2/4", text(viewer, R.id.tv_page));
        swipe(viewer, 100, 100);
        assertTrue(viewer.isFinishing());
    }
}
