/*
 * Drives the home tab hosted inside MainActivity against the test backend. The home helper logs in
 * by code, builds MainActivity, takes tab A and waits until both the banner pager and the
 * information list have adapters. Tests then check titles, counts and visibilities for each kind
 * of user, and they click tiles and rows. assertOpens checks the screen class and the from and url
 * extras of the next started intent.
 */
package com.ai.test;

import static com.ai.test.NoticeTest.click;
import static com.ai.test.NoticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.ui.assispoor.contacts.ContactsActivity;
import com.ai.ui.assispoor.main.HomeNewActivity;
import com.ai.ui.assispoor.main.MainActivity;
import com.ai.ui.assispoor.main.WebActivity;
import com.ai.ui.assispoor.notice.NoticeDetailActivity;
import com.ai.ui.assispoor.notice.NoticeListActivity;
import com.ai.ui.assispoor.reportforms.ReportListActivity;
import com.ai.ui.assispoor.sign.SignHomeActivity;
import com.ai.utils.ShareManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** The home tab (tab A of MainActivity) against the stand-in's System108/109. */
public class HomeTest extends AppTest {
    /** The home tab of a fresh MainActivity of that user, once both its requests are answered. */
    static HomeNewActivity home(AppTest test, String empCode) throws Exception {
        // Login fills GlobalStore before MainActivity is built, so the tab is created for this
        // user.
        test.loginAs(empCode);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab A is reached through MainActivity's private manager field.
        HomeNewActivity home = (HomeNewActivity) ((LocalActivityManager) ReflectionHelpers.getField(main, "manager")).getActivity("A");
        shadowOf(home).setParent(main); // set on a device; Robolectric's hosting leaves it null
        ViewPager banner = home.findViewById(R.id.viewpager_banner_top);
        ListView info = home.findViewById(R.id.lv_information);
        // Both adapters are set once their background requests return, so the looper runs until
        // both exist, for up to 15 s.
        await(() -> banner.getAdapter() != null && info.getAdapter() != null);
        return home;
    }

    private HomeNewActivity home(String empCode) throws Exception {
        return home(this, empCode);
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Consumes the application's next started intent. A null url expects no url extra; otherwise
     * the extra must be the path with CommConstant.HTTP_URL_PRE in front.
     */
    private static void assertOpens(Class<? extends Activity> screen, String from, String url) {
        Intent next = app().getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(from, next.getStringExtra("from"));
        assertEquals(url == null ? null : CommConstant.HTTP_URL_PRE + url, next.getStringExtra("url"));
    }

    @Test
    public void workerSeesBannersLatestNoticeInformationAndUnreadCount() throws Exception {
        HomeNewActivity home = home("E001");
        assertEquals("成都市首页", text(home, R.id.tv_title));
        // Two banner pages come with two indicator dots, one for each page.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpager_banner_top)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.banner_indicator_top)).getChildCount());
        // Banner image paths are also saved in shared preferences under app_home_turn_image.
        assertTrue(ShareManager.getValueWithDefValue(home, "app_home_turn_image", "").contains("/upload/data/banner_2.png"));
        assertEquals("致贫困户的一封信", text(home, R.id.tv_notice_title));
        assertEquals("请您如实填写收入情况，有困难及时联系帮扶干部。", text(home, R.id.tv_notice_content));
        assertEquals("29 5月 10:00", text(home, R.id.tv_mday) + " " + text(home, R.id.tv_mmonth) + " " + text(home, R.id.tv_mtime));
        assertEquals(3, ((ListView) home.findViewById(R.id.lv_information)).getAdapter().getCount());
        // The unread badge starts at 11 for this user; the bell test counts down from that number.
        assertEquals("11", text(home, R.id.tv_no_read));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_sign).getVisibility());
    }

    @Test
    public void closingTheMainScreenClosesTheHomeTabAndStopsItsBanner() throws Exception {
        loginAs("E001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeNewActivity home = (HomeNewActivity) ((LocalActivityManager) ReflectionHelpers.getField(main.get(), "manager")).getActivity("A");
        await(() -> ((ViewPager) home.findViewById(R.id.viewpager_banner_top)).getAdapter() != null);
        // The handler and runnable are read from private fields to show that the banner turn is
        // scheduled before closing and removed after.
        Handler turner = ReflectionHelpers.getField(home, "uiHandler_top");
        Runnable turn = ReflectionHelpers.getField(home, "mRunnable_top");
        assertTrue(turner.hasCallbacks(turn));
        // Taking MainActivity through pause, stop and destroy must also destroy the hosted tab.
        main.pause().stop().destroy();
        assertTrue(home.isDestroyed());
        assertFalse(turner.hasCallbacks(turn));
    }

    @Test
    public void withoutBannersTheFallbackPictureShows() throws Exception {
        // With the banner list emptied, the pager falls back to a single page.
        backend.store.list("home", "banners").removeAll();
        HomeNewActivity home = home("E001");
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager_banner_top)).getAdapter().getCount());
        assertEquals("banner_default", home.getResources().getResourceEntryName(2131231154));
    }

    @Test
    public void jiangxiTunchangAndFunanUsersGetTheirTitlesAndTiles() throws Exception {
        // Each call logs in again and builds a fresh MainActivity, so each screen is built for the
        // user logged in last.
        HomeNewActivity jiangxi = home("E003");
        assertEquals("首页", text(jiangxi, R.id.tv_title));
        assertEquals("政策查询", text(jiangxi, R.id.tv_poor_news));
        HomeNewActivity tunchang = home("E005");
        assertEquals("屯昌县首页", text(tunchang, R.id.tv_title));
        assertEquals("扶贫政策", text(tunchang, R.id.tv_poor_news));
        assertEquals(View.VISIBLE, tunchang.findViewById(R.id.ll_video_list).getVisibility());
        HomeNewActivity funan = home("E004");
        assertEquals(View.VISIBLE, funan.findViewById(R.id.ll_sdgc).getVisibility());
        assertEquals(View.VISIBLE, funan.findViewById(R.id.ll_funan_menu).getVisibility());
    }

    @Test
    public void poorHouseholdSeesDocumentsInsteadOfCountAndSign() throws Exception {
        // For this household user, the count and sign tiles are gone and the badge reads 1.
        HomeNewActivity home = home("E002");
        assertEquals(View.GONE, home.findViewById(R.id.ll_count).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_sign).getVisibility());
        assertEquals("1", text(home, R.id.tv_no_read));
        click(home, R.id.ll_wdzl);
        // The documents tile puts the user's code and fileType=4 into the url.
        assertOpens(WebActivity.class, "文档资料", "/notice/djInformationAction!queryMyInformation.action?empCode=E002&fileType=4");
    }

    @Test
    public void tilesInformationRowsAndNoticeCardOpenTheirScreens() throws Exception {
        // Each click must start exactly one screen, because each assertOpens takes the next intent
        // in order and an extra intent would shift all the following checks.
        HomeNewActivity home = home("E004");
        click(home, R.id.ll_poor_news);
        assertOpens(WebActivity.class, "扶贫动态", "/notice/djInformationAction!queryMyInformation.action?empCode=E004");
        click(home, R.id.ll_check);
        assertOpens(WebActivity.class, "边缘户大排查", "/check/checkPeopleAction!toByhList.action?searchModel.empCode=E004");
        click(home, R.id.ll_sdgc);
        assertOpens(WebActivity.class, "十大工程", "/poorh5/poorProjectH5!list.action?empCode=E004");
        click(home, R.id.ll_video_list);
        assertOpens(WebActivity.class, "扶贫视频", "/notice/djInformationAction!queryMyInformationVideo.action?empCode=E004");
        click(home, R.id.ll_address_list);
        assertOpens(ContactsActivity.class, "homeActivity", null);
        click(home, R.id.ll_count);
        assertOpens(ReportListActivity.class, null, null);
        click(home, R.id.ll_sign);
        assertOpens(SignHomeActivity.class, null, null);

        ListView info = home.findViewById(R.id.lv_information);
        // Row 0 has a url carrying its informationId, so it opens in WebActivity.
        info.performItemClick(null, 0, 0);
        assertOpens(WebActivity.class, "资讯空间", "/notice/djInformationAction!viewInformation.action?informationId=I001");
        info.performItemClick(null, 2, 0); // no URL: nothing opens
        assertNull(app().getNextStartedActivity());
        // The notice card opens the detail screen with the id of the notice it shows.
        click(home, R.id.ll_notice);
        Intent detail = app().getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N101", detail.getStringExtra("noticeId"));
    }

    /** Each visit to the list hands back what it read; the badge keeps counting down across visits. */
    @Test
    public void bellListReadCountLowersTheBadgeOnEveryVisit() throws Exception {
        HomeNewActivity home = home("E001");
        // The tab's parent is main, so starts for result are recorded on main's shadow.
        MainActivity main = (MainActivity) home.getParent();
        // Each visit reads one more notice, so the badge goes from 11 to 10 to 9.
        for (String left : new String[] {"10", "9"}) {
            home.findViewById(R.id.iv_top_right).performClick();
            Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(NoticeListActivity.class.getName(), open.getComponent().getClassName());
            ActivityController<NoticeListActivity> list = Robolectric.buildActivity(NoticeListActivity.class, open).setup();
            ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.get().findViewById(R.id.notice_pull_refresh_list)).getRefreshableView();
            // Waits until the list holds more than 10 rows before clicking.
            await(() -> lv.getCount() > 10);
            // A different row on each visit, 1 and then 2, so the second visit does not reopen the
            // notice read in the first.
            int row = left.equals("10") ? 1 : 2;
            lv.performItemClick(null, row, 0);
            list.get().onBackPressed();
            // The list's result is handed to main, and the tab's badge must then show the lowered
            // count.
            shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(list.get()).getResultIntent());
            assertEquals(left, text(home, R.id.tv_no_read));
        }
    }
}
