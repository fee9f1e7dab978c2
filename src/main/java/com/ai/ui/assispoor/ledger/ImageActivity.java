/*
 * Displays server images one at a time from a list of paths, starting at the index passed as pro,
 * with an n/total counter. Every touch goes both to a gesture detector and to the ImgView itself.
 * A single tap closes the screen, and a horizontal fling moves to the next or previous path and
 * loads it with Glide from the file server. A one-time layout listener tells the ImgView the
 * usable screen size. AsyncTaskImageView is a separate download path that decodes a bitmap,
 * recycles the previous one and plays the slide chosen by mode.
 */
package com.ai.ui.assispoor.ledger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.framework.net.HttpUtils;
import com.ai.listener.GestureListener;
import com.ai.ui.comm.CustomProgressDialog;
import com.ai.widget.ImgView;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class ImageActivity extends Activity {

    private ImgView imageView;
    private GestureDetector gestureDetector;
    /**
     * statusBarHeight stays 0 until the first layout pass, which is what limits the layout
     * listener's measurement to one run.
     */
    int screenHeight, screenWidth, statusBarHeight;
    private ViewTreeObserver viewTreeObserver;
    private Bitmap shownBitmap;
    private CustomProgressDialog dialog;
    /**
     * Index into pathList of the image on screen. Each fling moves it by one, and it stays within
     * 0 to size-1.
     */
    private int pro = 0;
    private static final int LEFT = 1; // 向左动画
    private static final int RIGHT = 2; // 向右动画
    private TextView tv_page;
    private List<String> pathList = new ArrayList<>();
    private String from = "";
    /**
     * 0 means no slide. After a fling it holds LEFT or RIGHT, which decides the animation
     * srtTranslationAnim plays.
     */
    private int mode = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_img);
        pathList = getIntent().getStringArrayListExtra("pathList");
        pro = getIntent().getIntExtra("pro", 0);
        initView();
    }

    /**
     * @Title: initView
     * @Description: 初始化页面控件
     */
    private void initView() {
        mode = 0;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        gestureDetector = new GestureDetector(gestureListener);
        tv_page = (TextView) findViewById(R.id.tv_page);
        imageView = (ImgView) findViewById(R.id.image_imageView);
        // 创建加载框
        dialog = CustomProgressDialog.createDialog(this);

        if (pathList != null && pathList.size() > 0) {
            // The counter is one-based: pro 0 of five paths shows 1/5. A missing or empty list
            // shows 0/0 and loads nothing.
            tv_page.setText((pro + 1) + "/" + pathList.size());
            Glide.with(getApplicationContext()).load(CommConstant.HTTP_URL_FILE + pathList.get(pro)).skipMemoryCache(true).dontAnimate().placeholder(R.drawable.img_default).error(R.drawable.img_default).into(imageView);
        } else {
            tv_page.setText("0/0");
        }

        viewTreeObserver = imageView.getViewTreeObserver();
        viewTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener fires on every layout pass. The visible frame's top edge is
                        // taken as the status bar height, and a non-zero result stops any later
                        // pass from measuring again.
                        if (statusBarHeight == 0) {
                            // 应用可以显示的区域。此处包括应用占用的区域，包括标题栏不包括状态栏
                            Rect applicationArea = new Rect();
                            getWindow().getDecorView()
                                    .getWindowVisibleDisplayFrame(applicationArea);
                            statusBarHeight = applicationArea.top;
                            // 设置应用占用的高度
                            imageView.setScreenHeight(screenHeight - statusBarHeight);
                            // 设置屏幕的宽度
                            imageView.setScreenWidth(screenWidth);
                        }

                    }
                });
    }

    /**
     * 刷新分页指示器
     *
     * @param index 当前图片位置
     */
    private void refreshPoint(int index) {
        // Uses the same one-based format as initView. With no paths, the counter is left as it is.
        if (pathList != null && pathList.size() > 0) {
            tv_page.setText((index + 1) + "/" + pathList.size());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector and to the ImgView before normal dispatch, so
        // taps and flings are seen even when a child view consumes the event.
        gestureDetector.onTouchEvent(ev);
        imageView.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    private void srtTranslationAnim() {
        // With mode 0, no animation plays.
        if (mode == LEFT) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.translation_animation_left);
            imageView.startAnimation(anim);
        } else if (mode == RIGHT) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.translation_animation_right);
            imageView.startAnimation(anim);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last bitmap kept by AsyncTaskImageView. Images loaded by Glide are not held
        // in shownBitmap.
        if (shownBitmap != null) {
            shownBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Downloads the image at params[0] off the UI thread while the progress dialog is shown. It
     * returns null on a non-200 status or on any exception.
     */
    public class AsyncTaskImageView extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            HttpClient httpClient = HttpUtils.getHttpClients();
            HttpGet httpGet = new HttpGet(params[0]);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream inputStream = null;
            try {
                HttpResponse response = httpClient.execute(httpGet);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    inputStream = response.getEntity().getContent();
                    long file_length = response.getEntity().getContentLength();
                    int total_length = 0;
                    int length = 0;
                    byte[] data = new byte[1024];
                    while ((length = inputStream.read(data)) != -1) {
                        total_length += length;
                        // Percent read so far: 512 of 2048 bytes gives (512 / 2048f) * 100 = 25.
                        int value = (int) ((total_length / (float) file_length) * 100);
                        publishProgress(value);
                        baos.write(data, 0, length);
                    }
                    byte[] imageData = baos.toByteArray();
                    // decodeByteArray returns null for bytes it cannot decode as an image, which
                    // onPostExecute handles like a failed download.
                    bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The previous bitmap is recycled before the result is checked, in both outcomes. On
            // failure the view gets a fallback background instead of a new bitmap.
            if (shownBitmap != null) {
                shownBitmap.recycle();
            }
            if (result != null) {
                shownBitmap = result;
                imageView.setImageBitmap(shownBitmap);
                srtTranslationAnim();
            } else {
                imageView.setBackgroundResource(io.vov.vitamio.R.drawable.ic_launcher);
                srtTranslationAnim();
            }
        }

    }

    GestureListener gestureListener = new GestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap anywhere closes the viewer.
            finish();
            return true;
        }

        @Override
        public void doOnFling(String action) {
            if (pathList != null && pathList.size() > 0) {
                if ("left".equals(action)) {
                    // A left fling pages forward only when the image is no wider than the screen
                    // or is already scrolled to its right edge, so a zoomed image can be panned
                    // first. At the last index nothing changes: with three paths and pro 2, pro
                    // stays 2.
                    if (imageView.getWidth() <= (screenWidth) || imageView.getRight() <= screenWidth) {

                        if (pro < (pathList.size() - 1)) {
                            pro += 1;
                            mode = LEFT;
                            Glide.with(getApplicationContext()).load(CommConstant.HTTP_URL_FILE + pathList.get(pro)).skipMemoryCache(true).dontAnimate().fitCenter().centerCrop().placeholder(R.drawable.img_default).error(R.drawable.img_default).into(imageView);
                            refreshPoint(pro);
                        }

                    }
                }
                if ("right".equals(action)) {
                    // This mirrors the left case: it pages back only when the image fits the
                    // screen or its left edge sits at 0, and never below index 0.
                    if (imageView.getWidth() <= (screenWidth) || imageView.getLeft() == 0) {

                        if (pro >= 1) {
                            pro -= 1;
                            mode = RIGHT;
                            Glide.with(getApplicationContext()).load(CommConstant.HTTP_URL_FILE + pathList.get(pro)).skipMemoryCache(true).dontAnimate().fitCenter().centerCrop().placeholder(R.drawable.img_default).error(R.drawable.img_default).into(imageView);
                            refreshPoint(pro);
                        }
                    }
                }
            }
        }

    };

}
