/*
 * Shows ledger lists in a WebView under two tabs, one for the user's own entries and one for an
 * area, and lets non-poor users open a form to add an entry. onCreate builds both list addresses
 * from the logged-in user's position, then setWebView configures the view, loads the first tab and
 * installs clients that track loading, send encoded url: links to jsInteractive and grant location
 * only to the app's own server. The type field records the selected tab, and leaving the screen
 * first walks back through the WebView history.
 */
package com.ai.ui.assispoor.ledger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.ui.assispoor.main.WebActivity;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HelpChronicleH5Activity extends Activity {

    @Bind(R.id.iv_top_left)
    ImageView ivTopLeft;
    @Bind(R.id.iv_top_right)
    ImageView ivTopRight;
    @Bind(R.id.tv_top_right)
    TextView tvTopRight;
    @Bind(R.id.rl_my)
    RelativeLayout rl_my;
    @Bind(R.id.rl_house)
    RelativeLayout rl_house;

    @Bind(R.id.webView)
    WebView webView;

    private String[] addresses = {"我的", "大厅"};
    private Button[] mBtnTabs = new Button[addresses.length];
    private String myUrl = "";
    private String myLedgerUrl;
    private String huoseLedgerUrl;


    private String currentUrl = "";
    /**
     * Set from the backUrl field of the JSON carried by the most recent url: link.
     */
    private String backUrl;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Selected tab: 0 for the own list, 1 for the area list. It starts at 0 because setWebView
     * first loads myUrl.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_bfjs);
        ButterKnife.bind(this);


        // Users whose position code is not the poor position query by their employee code. A poor
        // user queries the own list by poor id, with their own code as poorCode and ADMIN as
        // empCode, and queries the area list by city code.
        if (!CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())) {
            myUrl = CommConstant.HTTP_URL_PRE + "/webfront/intelligentManagementAction!queryLedgerListByPage.action?searchModel.flag=ByEmpCode&searchModel.empCode=" + GlobalStore.getEmpcode();
            huoseLedgerUrl = CommConstant.HTTP_URL_PRE + "/webfront/intelligentManagementAction!queryLedgerListByPage.action?searchModel.flag=ByAreaCode&searchModel.empCode=" + GlobalStore.getEmpcode();
        } else {
            myUrl = CommConstant.HTTP_URL_PRE + "/webfront/intelligentManagementAction!queryLedgerListByPage.action?searchModel.flag=ByPoorId&searchModel.empCode=ADMIN&searchModel.poorCode=" + GlobalStore.getEmpcode();
            huoseLedgerUrl = CommConstant.HTTP_URL_PRE + "/webfront/intelligentManagementAction!queryLedgerListByPage.action?searchModel.flag=ByAreaCode&searchModel.empCode=" + GlobalStore.getEmpcode() + "&searchModel.areaCode=city_code&searchModel.areaValue=" + GlobalStore.getCityCode();
        }
        // myLedgerUrl keeps the own-list address for later clicks on rl_my, while myUrl is what
        // setWebView loads first.
        myLedgerUrl = myUrl;
        initNavigator();
        initView();
    }

    /**
     * @Title: initNavigator
     * @Description: 初始化标题栏
     */
    private void initNavigator() {
        ivTopLeft.setVisibility(View.GONE);
        // Only non-poor users see the add icon, so only they can reach the add form in setOnClick.
        if (!CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())) {
            ivTopRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Title: initView
     * @Description: 初始化页面控件
     */
    @SuppressLint("JavascriptInterface") private void initView() {
        setWebView();
    }

    /**
     * @Title: setWebView
     * @Description: 配置 WebView
     * @return: void
     */
    @SuppressLint("JavascriptInterface") private void setWebView() {

        webView.getSettings().setJavaScriptEnabled(true); // 启用js交互
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        // Passing the current time as the cutoff removes every cache file last modified before
        // this call.
        clearCacheFolder(getCacheDir(), System.currentTimeMillis());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true); // 加载图片
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 自适应屏幕
        webView.loadUrl(myUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                currentUrl = url;
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // After each finished page, runs script that wraps the markup inside the html
                // element in a head tag and passes it to window.HTMLOUT.showHTML.
                view.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            }

            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("shouldOverrideUrlLoading  " + url);
                // 普通链接按原地址加载，只有url:交互串才解码
                final String originalUrl = url;
                try {
                    // Decoding lets an encoded url: prefix be recognised; if decoding fails, url
                    // keeps its given value. Example: url%3A%7B%22backUrl%22%3A%22a%22%7D decodes
                    // to url:{"backUrl":"a"}, which the branch below strips to {"backUrl":"a"} for
                    // jsInteractive.
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (url.startsWith("url") || url.startsWith("URL")) {
                    if (url.startsWith("url")) {
                        // replaceAll removes every url: in the string, not only the leading one.
                        url = url.replaceAll("url:", "");
                    } else {
                        url = url.replaceAll("URL:", "");
                    }
                    jsInteractive(url);
                    return true;
                }

                view.loadUrl(originalUrl);
                // 已由view.loadUrl加载，不再交给WebView重复加载
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page with an invalid certificate is
                // not shown.
                handler.cancel();
            }
        });

        // 增加js交互代码
        webView.addJavascriptInterface(new JscriptCallBack(this), "appObj");
        webView.getSettings().setDomStorageEnabled(true);
        //加入地图定位功能
        webView.getSettings().setGeolocationEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is granted and remembered only for origins that match the server's host
                // and scheme. Any other origin is refused, and the refusal is not remembered.
                if (isAppOrigin(origin)) {
                    callback.invoke(origin, true, true);
                } else {
                    callback.invoke(origin, false, false);
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

    }

    private boolean isAppOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        Uri target = Uri.parse(origin);
        Uri base = Uri.parse(CommConstant.HTTP_URL_PRE);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    /**
     * @param v：点击的控件
     * @Title: setOnClick
     * @Description: 设置监听器
     */
    @OnClick({ R.id.iv_top_right, R.id.rl_my, R.id.rl_house }) public void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_right:  //新增
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("from", "新增帮扶记事");
                intent.putExtra("url", CommConstant.HTTP_URL_PRE + "/helpledger/helpLedgerAction!toAdd.action?empCode=" + GlobalStore.getEmpcode());
                // The add form is started from the parent activity with request code 431, so its
                // result goes to the parent. handleActivityResult takes that same code and reloads
                // the list.
                getParent().startActivityForResult(intent, 431);
                break;
            case R.id.rl_house:
                // Clicking the tab that is already selected does nothing. Switching tabs swaps the
                // highlight, deletes the WebView databases and cache files, then loads the other
                // list.
                if (type != 1) {
                    rl_my.setBackgroundResource(io.vov.vitamio.R.color.transparent);
                    rl_house.setBackgroundResource(R.drawable.icon_menu_select);
                    type = 1;
                    clearWebViewCache();
                    clearCacheFolder(getCacheDir(), System.currentTimeMillis());
                    webView.loadUrl(huoseLedgerUrl);
                }
                break;
            case R.id.rl_my:
                if (type != 0) {
                    type = 0;
                    rl_my.setBackgroundResource(R.drawable.icon_menu_select);
                    rl_house.setBackgroundResource(io.vov.vitamio.R.color.transparent);
                    clearWebViewCache();
                    clearCacheFolder(getCacheDir(), System.currentTimeMillis());
                    webView.loadUrl(myLedgerUrl);
                }
                break;
        }
    }

    /**
     * @Title: : 返回键处理
     * @Description:
     */
    @Override public void finish() {
        // Back steps through WebView history first. Only when no history is left are the WebView
        // databases deleted and the activity closed; finishActivity from page script takes this
        // same path.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            clearWebViewCache();
            super.finish();
        }
    }

    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks dir depth-first, deleting each entry whose lastModified is below numDays, compared as
     * epoch milliseconds, and returns how many deletions succeeded. A subdirectory is emptied
     * first and then tried itself, which File.delete only manages when it is empty. Example: a
     * directory holding three files, all older than the cutoff, returns 3.
     */
    private int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    public class JscriptCallBack {
        private Context mcontext;

        public JscriptCallBack(Context context) {
            mcontext = context;
        }

        @JavascriptInterface public void finishActivity() {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    finish();
                }
            });
        }
    }

    private void jsInteractive(String url) {
        // Parses the text left after url: as a JSON object. serviceName and title are read, and
        // backUrl is stored on the activity.
        JSONObject json = JSONObject.parseObject(url);
        String serviceName = json.getString("serviceName");
        String title = json.getString("title");
        backUrl = json.getString("backUrl");
    }

    /**
     * 设置右侧按钮内容
     *
     * @param text:按钮内容
     * @param listener：监听事件
     * @Title: setRightAsText
     */
    private void setRightAsText(String text, View.OnClickListener listener) {
        // Shows the text button on the title bar with the given label and makes listener its click
        // handler, replacing any earlier one.
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText(text);
        tvTopRight.setOnClickListener(listener);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 431, the add form, reloads the current page so that
        // a new entry appears in the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 431:
                    webView.reload();
                    break;
            }
        }
    }
}
