/*
 * Tests WebActivity's WebView page and its "appObj" JavaScript bridge: titles and top-bar buttons
 * driven by "url:" links, back and close handling, photo, album and file uploads whose result
 * returns as a javascript: call, the screens the bridge opens, downloads and the location scripts.
 * Every call the activity makes into the page is read back as the WebView's last loaded URL.
 * Uploads are checked by reading the files the backend stored, and bridge calls the page makes off
 * the UI thread are replayed on a separate thread before draining the main looper.
 */
package com.ai.ui.assispoor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.fileexplorer.FileInfo;
import com.ai.test.AppTest;
import com.ai.ui.assispoor.poor.PoorHouseH5Activity;
import com.ai.ui.assispoor.reportforms.ReportListActivity;
import com.ai.ui.comm.FileManagerActivity;
import com.ai.ui.comm.VideoViewBuffer;
import com.ai.utils.FileUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** WebActivity: the page it opens and the page's appObj bridge, against the stand-in. */
public class WebActivityTest extends AppTest {
    static final String URL = CommConstant.HTTP_URL_PRE + "/poorh5/page.action";
    WebActivity a;
    WebView webView;
    ShadowWebView web;
    WebActivity.JscriptCallBack app;

    void open(String from) {
        // "from" sets the title and close behaviour; "url" is the page loaded.
        a = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("from", from).putExtra("url", URL)).setup().get();
        webView = a.findViewById(R.id.webView);
        web = shadowOf(webView);
        app = (WebActivity.JscriptCallBack) web.getJavascriptInterface("appObj");
    }

    String js() {
        return web.getLastLoadedUrl();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the bridge as the page does: on the WebView's JavaScript thread. */
    static void fromPage(Runnable call) throws Exception {
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        idle();
    }

    static void choose(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dn_list);
        shadowOf(list).performItemClick(position);
        idle();
    }

    static File file(String name, String content) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    /**
     * Each call builds a new file manager from the same intent and clicks every entry whose file
     * name matches; the choice reaches the web screen from there.
     */
    void pickInFileManager(Intent intent, String name) {
        ListView list = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get().findViewById(R.id.fm_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((FileInfo) list.getItemAtPosition(i)).fileName)) {
                shadowOf(list).performItemClick(i);
            }
        }
        idle();
    }

    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dn_title)).getText().toString();
    }

    /** Waits for the page call "javascript:FUNCTION('...','...','...')" whose argument urlArg lists uploads holding the contents given; returns its arguments. */
    String[] awaitCall(String function, int urlArg, String... contents) throws Exception {
        // Each (.*) is greedy inside single quotes, so one argument may hold commas; urlArg is the
        // 1-based group holding a comma list of /upload/ paths.
        Pattern call = Pattern.compile("javascript:" + function + "\\('(.*)','(.*)','(.*)'\\)");
        final Matcher[] m = new Matcher[1];
        // The match is stored in m[0] inside the lambda so its groups can be read once the wait
        // ends; awaitCall("returnCardImage", 2, "taken") waits until group 2 names exactly one
        // stored file reading "taken".
        await(() -> (m[0] = call.matcher(js())).matches() && stored(m[0].group(urlArg)).equals(Arrays.asList(contents)));
        return new String[] {m[0].group(1), m[0].group(2), m[0].group(3)};
    }

    List<String> stored(String urls) throws Exception {
        List<String> out = new ArrayList<>();
        for (String url : urls.split(",")) {
            // Strips the /upload/ prefix and looks the rest up under the backend's file folder; a
            // missing file yields null, so the comparison fails instead of throwing.
            File f = new File(backend.files, url.substring("/upload/".length()));
            out.add(f.isFile() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : null);
        }
        return out;
    }

    @Test
    public void opensThePageWithTitleBackCloseAndPageButtons() throws Exception {
        open(null);
        assertEquals(URL, js());
        assertEquals("扶贫宝", text(a, R.id.tv_title));

        // The "url:" link carries JSON naming a service; both an encoded and a raw JSON link are
        // accepted, and each sets the right button's text and the page function it calls.
        for (String[] s : new String[][] {{"edit", "编辑", "toEdit"}, {"comment", "321评论", "toComment"}}) {
            web.getWebViewClient().shouldOverrideUrlLoading(webView, "url:" + URLEncoder.encode("{\"serviceName\":\"" + s[0] + "\"}", "utf-8"));
            assertEquals(s[1], text(a, R.id.tv_top_right));
            a.findViewById(R.id.tv_top_right).performClick();
            assertEquals("javascript:" + s[2] + "()", js());
        }
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "url:{\"serviceName\":\"add\"}");
        assertEquals(android.view.View.GONE, a.findViewById(R.id.tv_top_right).getVisibility());
        a.findViewById(R.id.iv_top_right).performClick();
        assertEquals("javascript:toAdd()", js());
        String link = URL + "?name=a%2Bb"; // an ordinary link loads once, as given
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, js());

        web.setCanGoBack(true);
        // With history, the left button steps the WebView back and hides the image button; without
        // history, back finishes the screen.
        a.findViewById(R.id.iv_top_left).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.iv_top_right).getVisibility());
        web.setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());

        open("帮扶记事");
        assertEquals("帮扶记事", text(a, R.id.tv_title));
        // With a "from" title set, the left text button closes the screen directly.
        a.findViewById(R.id.tv_top_left_for_iv).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void takeImageUploadsThePhotoTakenOrPicked() throws Exception {
        open("帮扶");
        fromPage(() -> app.takeImage("1"));
        choose(0); // 拍照
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent's output URI is expected to name the crop file; writing to that file
        // stands in for the camera taking a photo.
        File taken = new File(a.getCropParams().getUri().getPath()); // the file shared as the camera's output
        assertEquals(taken.getName(), out.getLastPathSegment());
        Files.write(taken.toPath(), "taken".getBytes("UTF-8"));
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // For takeImage the call's arguments are the page's id, the uploaded URL list and the file
        // name.
        String[] call = awaitCall("returnCardImage", 2, "taken");
        assertEquals("1", call[0]);
        assertEquals(out.getLastPathSegment(), call[2]);

        fromPage(() -> app.takeImage("2"));
        choose(1); // 从相册中选择
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pick.jpg"); // a picker hands back content://
        Files.write(picked.toPath(), "picked".getBytes("UTF-8"));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(FileUtil.shareUri(a, picked)));
        assertEquals("2", awaitCall("returnCardImage", 2, "picked")[0]);
    }

    @Test
    public void selectImagesUploadsAllPicked() throws Exception {
        open("帮扶");
        app.selectImages();
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(album.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(file("one.jpg", "first")));
        clip.addItem(new ClipData.Item(Uri.fromFile(file("two.png", "second"))));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, data);
        // For selectImages the arguments differ: URLs first, then the file names and the
        // extensions, each comma-separated in pick order.
        String[] call = awaitCall("returnCardImage", 1, "first", "second");
        assertEquals("one.jpg,two.png", call[1]);
        assertEquals(".jpg,.png", call[2]);
    }

    @Test
    public void openfileMgrUploadsTheChosenFileOrRefusesIt() throws Exception {
        open("帮扶");
        file("plan.doc", "plan");
        file("tool.exe", "x");
        try (RandomAccessFile big = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "big.pdf"), "rw")) {
            // 11 × 1024 × 1024 = 11,534,336 bytes, over the 10M limit, while the type is allowed,
            // so only the size check can refuse it.
            big.setLength(11 * 1024 * 1024);
        }
        app.openfileMgr("4");
        Intent fm = shadowOf(a).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), fm.getComponent().getClassName());

        pickInFileManager(fm, "tool.exe");
        assertEquals("仅支持.mp3.mp4.jpg.png.gif.jpeg.bmp.doc.docx.ppt.pptx.xls.xlsx.txt.pdf,且小于10M！", dialogTitle());
        pickInFileManager(fm, "big.pdf");
        assertEquals("文件不能大于10M!", dialogTitle());
        File inside = new File(a.getFilesDir(), "secret.txt"); // the app's own files are never sent
        Files.write(inside.toPath(), "secret".getBytes("UTF-8"));
        // A path inside the app's private files is broadcast as a pick; the assertions below
        // expect it never to reach the backend.
        a.sendBroadcast(new Intent(CommConstant.FILE_PATH_ACTION).putExtra("filepath", inside.getPath()));
        pickInFileManager(fm, "plan.doc");
        String[] call = awaitCall("returnFileBack", 2, "plan");
        assertFalse(Files.walk(backend.files.toPath()).anyMatch(p -> p.endsWith("secret.txt")));
        // For openfileMgr the arguments are the page's id, the URLs and the file name.
        assertEquals("4", call[0]);
        assertEquals("plan.doc", call[2]);
    }

    @Test
    public void bridgeOpensReportPoorHouseAndVideoScreens() {
        open("帮扶");
        app.toReport("R01", "poorId=7");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("R01", i.getStringExtra("parentId"));
        assertEquals("poorId=7", i.getStringExtra("reportWhere"));

        // The relative page path is prefixed with HTTP_URL_PRE, and the second argument becomes
        // the new screen's title.
        app.toPoorHouse("/poorh5/poorHouseH5!detail.action?id=7", "贫困户详情");
        i = shadowOf(a).getNextStartedActivity();
        PoorHouseH5Activity house = Robolectric.buildActivity(PoorHouseH5Activity.class, i).setup().get();
        assertEquals(CommConstant.HTTP_URL_PRE + "/poorh5/poorHouseH5!detail.action?id=7",
                shadowOf((WebView) house.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("贫困户详情", text(house, R.id.tv_title));

        app.playVideos(CommConstant.HTTP_URL_FILE + "/upload/data/v.mp4");
        i = shadowOf(a).getNextStartedActivity();
        VideoViewBuffer video = Robolectric.buildActivity(VideoViewBuffer.class, i).setup().get();
        assertEquals(CommConstant.HTTP_URL_FILE + "/upload/data/v.mp4", shadowOf((VideoView) video.findViewById(R.id.buffer)).getVideoPath());
    }

    @Test
    public void bridgeActsOnThePage() throws Exception {
        open("新增帮扶记事");
        // With no nearby places the bridge shows a toast; with some, a dialog lists them and the
        // chosen one is sent back through showNearby.
        GlobalStore.setPoiList(null);
        app.selectNearby();
        idle();
        assertEquals("暂无可选择的地点", ShadowToast.getTextOfLatestToast());
        GlobalStore.setPoiList(Arrays.asList("村委会", "卫生室"));
        app.selectNearby();
        idle();
        assertEquals("请选择当前位置", dialogTitle());
        ListView places = ShadowDialog.getLatestDialog().findViewById(R.id.dn_list);
        TextView place = (TextView) places.getAdapter().getView(1, null, places);
        assertEquals("卫生室", place.getText().toString());
        // 0x80 is 128: the text's red channel below half means the row is dark enough to read on
        // the dialog's white background.
        assertTrue(Color.red(place.getCurrentTextColor()) < 0x80); // dark on the dialog's white card
        choose(1);
        assertEquals("javascript:showNearby('卫生室')", js());

        web.setCanGoBack(true);
        app.backRefresh();
        app.webRefresh();
        // Both calls are posted to the main looper, so the counts are read after idling: one
        // goBack, since history exists, and one reload.
        idle();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getReloadInvocations());

        String path = backend.put("guide.pdf", "guide".getBytes("UTF-8"));
        web.getDownloadListener().onDownloadStart(CommConstant.HTTP_URL_FILE + path, "", "", "application/pdf", 5);
        // The download runs in the background; once done it opens the saved file with ACTION_VIEW,
        // keeping the file name and the given MIME type.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("guide.pdf", view.getData().getLastPathSegment());
        assertEquals("application/pdf", view.getType());

        app.finishActivity();
        assertTrue(a.isFinishing());
        // Finishing through the bridge sets RESULT_OK, which is what lets MainActivity reload the
        // ledger tab.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void addLedgerPageGetsTheLocationScript() {
        open("新增帮扶记事");
        // An empty address asks the page to locate itself; a known address is passed into
        // showLocationAndNearby.
        GlobalStore.setAddrStr("");
        web.getWebViewClient().onPageFinished(webView, URL);
        assertEquals("javascript:getLocation()", js());
        GlobalStore.setAddrStr("石门村");
        web.getWebViewClient().onPageFinished(webView, URL);
        assertEquals("javascript:showLocationAndNearby('石门村')", js());
    }
}
