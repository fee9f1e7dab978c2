/*
 * Covers the path from app start to the main screen: application initialisation, the location
 * service, the crash handler, the welcome screen's routing, login checks and remembered
 * credentials, password recovery, MainActivity's tabs for each user type, location permission
 * handling, and the chat client's login with the main screen. Tests use AppTest's loginAs, await
 * and backend helpers. placePhone feeds a platform location and geocoder results, which the
 * location code turns into GlobalStore's coordinates, address and nearby place list; tests wait on
 * GlobalStore.getAddrStr() turning non-null.
 */
package com.ai.ui.assispoor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.framework.business.HandlerException;
import com.ai.service.Service1;
import com.ai.test.AppTest;
import com.ai.ui.assispoor.changepassword.ResetPassWordActivity;
import com.ai.utils.AiPreferenceUtils;
import com.ai.utils.ShareManager;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionActivity;

import com.baidu.location.LocationClient;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Intent welcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen redirects only after a delay, so the looper is advanced 1.5 seconds;
        // the screen must have finished and started exactly the intent returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    /**
     * Fills the form and clicks without waiting; login runs asynchronously, so callers await its
     * toast or started activity.
     */
    private LoginActivity login(String user, String password, boolean remember) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.savePwd)).setChecked(remember);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void appStartRunsEveryInitialisation() {
        // The application object is created before each test, so these checks see what its
        // start-up already did: the image loader initialised, HandlerException as the default
        // handler, and Service1 started.
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof HandlerException);
        assertEquals(Service1.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void locationServiceKeepsThePlaceCurrent() throws Exception {
        placePhone();
        // The service is created and sent one start command carrying "service_net_handle"; it
        // publishes the location on its own schedule, hence the await.
        Robolectric.buildService(Service1.class, new Intent().putExtra("service_net_handle", 10000)).create().startCommand(0, 1);
        await(() -> GlobalStore.getAddrStr() != null);
        assertEquals(30.65, GlobalStore.getLatitude(), 0);
        assertEquals("锦江区政务中心", GlobalStore.getPoiList().get(1));
    }

    @Test
    public void crashIsLoggedAndHandedOn() {
        final Throwable[] handedOn = new Throwable[1];
        // The handler in place before init is the one the crash must be passed on to after
        // logging.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        HandlerException.getInstance().init(app());
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, handedOn[0]);
        File[] logs = new File(app().getFilesDir(), "crash").listFiles();
        // Exactly one log file is expected under files/crash, and it must hold the exception's
        // message.
        assertEquals(1, logs.length);
        assertTrue(new String(readAll(logs[0])).contains("boom"));
    }

    /**
     * IOException becomes an AssertionError so the read can sit inside an expression.
     */
    private static byte[] readAll(File f) {
        try {
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void welcomeOpensLoginWithoutSavedLoginAndMainWithIt() {
        assertEquals(LoginActivity.class.getName(), welcome().getComponent().getClassName());

        // With a saved login and a saved home banner JSON, and the in-memory employee cleared, the
        // welcome screen must rebuild the session from preferences and route to MainActivity.
        ShareManager.setValue(app(), "app_Login_empInfo", JSONObject.toJSONString(loginAs("E001")));
        ShareManager.setValue(app(), "app_home_turn_image", "{\"rspCode\":\"0000\",\"turnInfos\":{\"turnInfo\":[{\"turnTitle\":\"春耕\"}]}}");
        GlobalStore.setEmpInfo(null);
        assertEquals(MainActivity.class.getName(), welcome().getComponent().getClassName());
        assertEquals("春耕", GlobalStore.getSystem108_Response().getTurnInfos().getTurnInfo(0).getTurnTitle());
        assertEquals("E001", GlobalStore.getEmpcode());
        assertEquals("1001", GlobalStore.getEmpInfo().getOperatorId());
    }

    @Test
    public void loginChecksInputAndPasswordAndRemembersIt() throws Exception {
        LoginActivity empty = login("", "", false);
        // Empty fields are refused with a dialog before any request, and no activity starts.
        assertEquals("请输入用户名和密码！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dn_title)).getText().toString());
        assertNull(shadowOf(empty).getNextStartedActivity());

        login("zhangsan", "wrong", true);
        // The wrong-password toast arrives from the asynchronous login, so it is awaited.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        final LoginActivity right = login("zhangsan", "123456", true);
        await(() -> shadowOf(right).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张三", GlobalStore.getEmpname());
        assertTrue(ShareManager.getValueWithDefValue(app(), "app_Login_empInfo", "").contains("\"empCode\":\"E001\""));
        // A fresh login screen pre-fills the password only because the remember box was ticked on
        // the previous login.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("123456", ((EditText) next.findViewById(R.id.edt_password)).getText().toString());

        final LoginActivity unticked = login("zhangsan", "123456", false);
        await(() -> shadowOf(unticked).peekNextStartedActivity() != null);
        assertEquals("zhangsan", AiPreferenceUtils.getInstance().getSettingSaveUser());
        // With the box unticked the user name is still saved but the password is stored as an
        // empty string.
        assertEquals("", AiPreferenceUtils.getInstance().getSettingSavePwd());
    }

    @Test
    public void forgotPasswordGoesThroughResetAndBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        Intent find = shadowOf(login).getNextStartedActivity();
        ActivityController<FindPassWordActivity> c = Robolectric.buildActivity(FindPassWordActivity.class, find).setup();
        c.get().findViewById(R.id.btn_commite).performClick();
        // The find screen starts the reset screen for result; forwarding the reset's RESULT_OK
        // must finish the find screen too, returning to login.
        Intent reset = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(ResetPassWordActivity.class.getName(), reset.getComponent().getClassName());
        ResetPassWordActivity r = Robolectric.buildActivity(ResetPassWordActivity.class, reset).setup().get();
        r.findViewById(R.id.btn_commite).performClick();
        assertTrue(r.isFinishing());
        shadowOf(c.get()).receiveResult(reset, android.app.Activity.RESULT_OK, null);
        assertTrue(c.get().isFinishing());
    }

    private MainActivity main(String empCode) {
        // The user is signed in before the activity is built, so MainActivity's onCreate sees
        // them.
        loginAs(empCode);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Puts the phone at a place the platform reports, with its address and two nearby places. */
    private void placePhone() {
        // Clearing the address first makes a later await wait for a fresh value rather than one
        // left from earlier.
        GlobalStore.setAddrStr(null);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.65);
        here.setLongitude(104.08);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        List<Address> found = new ArrayList<>();
        for (String name : new String[] {"书院街小学", "锦江区政务中心"}) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(name);
            // found.size() numbers the address lines, so the first place gets street number 0 and
            // the second 1; the first line becomes GlobalStore's address.
            a.setAddressLine(0, "四川省成都市锦江区书院街" + found.size() + "号");
            found.add(a);
        }
        // The geocoder is the one LocationClient.geocoder hands out for this application, so the
        // results set here are what the location code gets.
        shadowOf(LocationClient.geocoder(app())).setFromLocation(found);
    }

    @Test
    public void workerSeesFiveTabsThatSwitchAndHighlight() throws Exception {
        placePhone();
        MainActivity main = main("E001");
        assertEquals(5, MainActivity.pager.getAdapter().getCount());
        main.findViewById(R.id.tv_my).performClick();
        assertEquals(4, MainActivity.pager.getCurrentItem());
        // The selected tab's text takes the bg_onange colour.
        assertEquals(main.getResources().getColor(R.color.bg_onange), ((TextView) main.findViewById(R.id.tv_my)).getCurrentTextColor());
        main.findViewById(R.id.tv_friendcircle).performClick();
        assertEquals(3, MainActivity.pager.getCurrentItem());
        // An ACTION_UPDATE broadcast with "page" 1 switches the pager once the looper runs the
        // receiver.
        main.sendBroadcast(new Intent(MainActivity.ACTION_UPDATE).putExtra("page", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MainActivity.pager.getCurrentItem());
        await(() -> GlobalStore.getAddrStr() != null);
        assertEquals(104.08, GlobalStore.getLongitude(), 0);
        assertEquals("四川省成都市锦江区书院街0号", GlobalStore.getAddrStr());
        assertEquals(Arrays.asList("书院街小学", "锦江区政务中心"), GlobalStore.getPoiList());
        // Back on the main screen moves the task to the background instead of finishing it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void grantingLocationOnMainStartsLocating() throws Exception {
        placePhone();
        loginAs("E001");
        // Denying the location group makes MainActivity start a PermissionActivity whose
        // "KEY_INPUT_PERMISSIONS" extra lists what it asks for.
        shadowOf(app()).denyPermissions(Permission.Group.LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = shadowOf(main).getNextStartedActivity();
        String[] asked = ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        shadowOf(app()).grantPermissions(asked);
        // new int[n] is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every asked
        // permission is reported granted under request code 1.
        Robolectric.buildActivity(PermissionActivity.class, ask).setup().get().onRequestPermissionsResult(1, asked, new int[asked.length]);
        // The grant callback reaches MainActivity with a delay, so the looper is advanced before
        // waiting for a location.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> GlobalStore.getAddrStr() != null);
        assertEquals(30.65, GlobalStore.getLatitude(), 0);
    }

    @Test
    public void poorHouseholdSeesThreeTabs() {
        // E002 is a poor household: three pages only, the poor and message tabs hidden, so the
        // "my" tab sits at index 2 instead of 4.
        MainActivity main = main("E002");
        assertEquals(3, MainActivity.pager.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.tv_poor).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_message).getVisibility());
        main.findViewById(R.id.tv_my).performClick();
        assertEquals(2, MainActivity.pager.getCurrentItem());
    }

    @Test
    public void mainLogsInToTheImStandInAndOutOnDestroy() {
        // The controller is only built here; setup() after loginAs runs onCreate with the user in
        // place, and destroy() later runs onDestroy.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        loginAs("E001");
        c.setup();
        assertTrue(EMClient.getInstance().isConnected());
        assertEquals("1001", EMClient.getInstance().getCurrentUser());
        c.destroy();
        assertFalse(EMClient.getInstance().isConnected());
    }
}
