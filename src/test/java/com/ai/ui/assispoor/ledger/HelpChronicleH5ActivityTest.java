/*
 * Opens MainActivity as a given employee, takes the ledger tab's activity from its
 * LocalActivityManager by reflection, and checks which ledger list URL the tab's WebView loads for
 * a worker and for a poor household. It also follows adding a record through MainActivity's
 * activity result, which must reload the tab, and the page's finish call, which must step the
 * WebView back on the main thread.
 */
package com.ai.ui.assispoor.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.test.AppTest;
import com.ai.ui.assispoor.main.MainActivity;
import com.ai.ui.assispoor.main.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The ledger tab (D) of MainActivity. */
public class HelpChronicleH5ActivityTest extends AppTest {
    /**
     * The common prefix of every list URL; the flag value (ByEmpCode, ByAreaCode, ByPoorId) and
     * its query parameters are appended in each assertion.
     */
    static final String LIST = CommConstant.HTTP_URL_PRE + "/webfront/intelligentManagementAction!queryLedgerListByPage.action?searchModel.flag=";
    MainActivity main;
    HelpChronicleH5Activity tab;
    ShadowWebView web;

    void open(String empCode) {
        loginAs(empCode);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is held in MainActivity's private "manager" field under the id "D".
        tab = (HelpChronicleH5Activity) ReflectionHelpers.<LocalActivityManager>getField(main, "manager").getActivity("D");
        shadowOf(tab).setParent(main); // the platform's LocalActivityManager does this; Robolectric's getParent() needs it set
        // The shadow is taken before the tab is selected, so every load from then on is recorded
        // on it.
        web = shadowOf((WebView) tab.findViewById(R.id.webView));
        // Selecting the tab through its button starts the first list load; the idle lets it run.
        main.findViewById(R.id.tv_friendcircle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myAndHallLoadTheLedgerListsAndAddReloadsThroughMain() {
        open("E001");
        assertEquals(LIST + "ByEmpCode&searchModel.empCode=E001", web.getLastLoadedUrl());
        click(R.id.rl_house);
        assertEquals(LIST + "ByAreaCode&searchModel.empCode=E001", web.getLastLoadedUrl());
        click(R.id.rl_my);
        assertEquals(LIST + "ByEmpCode&searchModel.empCode=E001", web.getLastLoadedUrl());
        // An encoded character in an ordinary link must be neither decoded nor loaded twice: the
        // client handles the URL itself (returns true) and the last load equals the link exactly.
        String link = LIST + "ByEmpCode&searchModel.empCode=E%2B1"; // an ordinary link loads once, as given
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((WebView) tab.findViewById(R.id.webView), link));
        assertEquals(link, web.getLastLoadedUrl());

        click(R.id.iv_top_right); // 新增
        // The add screen is started for result on MainActivity, the tab's parent, under request
        // code 431, so the result has to be delivered to MainActivity.
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(431, add.requestCode);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, add.intent).setup().get();
        assertEquals("新增帮扶记事", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(CommConstant.HTTP_URL_PRE + "/helpledger/helpLedgerAction!toAdd.action?empCode=E001",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        ((WebActivity.JscriptCallBack) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("appObj")).finishActivity();
        // Passing the add page's result code to MainActivity must reach the tab and reload its
        // WebView exactly once.
        shadowOf(main).receiveResult(add.intent, shadowOf(page).getResultCode(), null);
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void poorHouseholdSeesItsOwnAndItsCityLedgersWithoutAdd() throws Exception {
        open("E002");
        // A poor household's own list is ByPoorId with empCode fixed to ADMIN and its own code as
        // poorCode, and the add button is hidden.
        assertEquals(LIST + "ByPoorId&searchModel.empCode=ADMIN&searchModel.poorCode=E002", web.getLastLoadedUrl());
        assertEquals(View.GONE, tab.findViewById(R.id.iv_top_right).getVisibility());
        click(R.id.rl_house);
        // The household view is scoped to the user's city: the area value is the addressCityCode
        // from that user's record on the backend.
        assertEquals(LIST + "ByAreaCode&searchModel.empCode=E002&searchModel.areaCode=city_code&searchModel.areaValue="
                + backend.store.user("E002").get("empInfo").get("addressCityCode").getTextValue(), web.getLastLoadedUrl());

        // the page's appObj.finishActivity comes on the JavaBridge thread: the page goes back on the UI thread
        web.setCanGoBack(true);
        Thread bridge = new Thread(((HelpChronicleH5Activity.JscriptCallBack) web.getJavascriptInterface("appObj"))::finishActivity);
        bridge.start();
        bridge.join();
        // No goBack has run after the bridge thread ends, so the call is only posted; it happens
        // once the main looper is drained.
        assertEquals(0, web.getGoBackInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, web.getGoBackInvocations());
    }
}
