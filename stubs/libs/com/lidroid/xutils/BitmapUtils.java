// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (not served by any registry), written from
// the callers: display(View, String) loads the image named by an http(s) URL or a file path on a
// background thread, scaled down to at most the screen size, and shows it in the view (ImageView
// content, else background). A view reused for another image before the load ends keeps the newer one.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
    private static final Map<View, String> pending = new WeakHashMap<View, String>();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * No memory or disk cache here: each call downloads or reads and decodes the image again,
     * whereas xUtils' BitmapUtils keeps loaded bitmaps in a memory cache and a disk cache.
     */
    public void display(final View view, final String uri) {
        synchronized (pending) {
            pending.put(view, uri);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int max = Math.max(dm.widthPixels, dm.heightPixels);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bm = load(uri, max);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            if (!uri.equals(pending.get(view))) return;
                            pending.remove(view);
                        }
                        if (bm == null) return;
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(bm);
                        } else {
                            view.setBackground(new BitmapDrawable(context.getResources(), bm));
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri, int max) {
        try {
            byte[] data;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                c.setConnectTimeout(20000);
                c.setReadTimeout(20000);
                try {
                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                    data = readAll(c.getInputStream());
                } finally {
                    c.disconnect();
                }
            } else {
                data = readAll(new java.io.FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri));
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, o);
            int sample = 1;
            while (o.outWidth / (sample * 2) >= max || o.outHeight / (sample * 2) >= max) sample *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, o);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
