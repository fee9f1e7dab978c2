// Stand-in for the Album 1.x API of com.yanzhenjie.album (1.x is not served; the served 2.x has
// another API), written from the callers. It uses the platform's own screens:
// - camera(activity).requestCode(n).start() starts MediaStore.ACTION_IMAGE_CAPTURE writing to a new
//   file in the app's pictures folder (shared through the support FileProvider declared in the
//   manifest, authority <package>.album.fileprovider);
// - album(activity)...start() starts ACTION_GET_CONTENT for images, several at once when
//   selectCount > 1. The platform picker draws its own screen, so toolBarColor, title,
//   columnCount, camera and checkedList are accepted and change nothing; the result is what the
//   user picked on this trip, at most selectCount;
// - parseResult(data) gives the file paths: picked content is copied into the app's cache folder,
//   a camera result gives the file the camera wrote.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Album {
    private static Context appContext;
    private static String cameraPath;
    private static Uri cameraUri;
    private static int maxCount = Integer.MAX_VALUE;

    public static Camera camera(Activity activity) {
        return new Camera(activity);
    }

    public static Gallery album(Activity activity) {
        return new Gallery(activity);
    }

    public static class Camera {
        private final Activity activity;
        private int requestCode;

        Camera(Activity activity) {
            this.activity = activity;
        }

        public Camera requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start() {
            appContext = activity.getApplicationContext();
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = new File(activity.getCacheDir(), "album");
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            cameraPath = file.getAbsolutePath();
            cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".album.fileprovider", file);
            maxCount = 1;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class Gallery {
        private final Activity activity;
        private int requestCode;
        private int selectCount = 1;

        Gallery(Activity activity) {
            this.activity = activity;
        }

        public Gallery requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Gallery toolBarColor(int color) {
            return this;
        }

        public Gallery title(String title) {
            return this;
        }

        public Gallery selectCount(int count) {
            selectCount = count;
            return this;
        }

        public Gallery columnCount(int count) {
            return this;
        }

        public Gallery camera(boolean hasCamera) {
            return this;
        }

        public Gallery checkedList(ArrayList<String> checked) {
            return this;
        }

        public void start() {
            appContext = activity.getApplicationContext();
            maxCount = selectCount;
            cameraPath = null;
            cameraUri = null;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectCount > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (Uri uri : uris) {
            if (paths.size() >= maxCount) break;
            String path = toPath(uri, paths.size());
            if (path != null) paths.add(path);
        }
        if (paths.isEmpty() && cameraPath != null && new File(cameraPath).length() > 0) {
            paths.add(cameraPath);
        }
        return paths;
    }

    private static String toPath(Uri uri, int index) {
        if (uri == null) return null;
        if (uri.equals(cameraUri)) return cameraPath;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (appContext == null) return null;
        ContentResolver cr = appContext.getContentResolver();
        String ext;
        try {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri));
        } catch (RuntimeException e) { // a provider that cannot tell the type
            ext = null;
        }
        File dir = new File(appContext.getCacheDir(), "album");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try {
            InputStream in = cr.openInputStream(uri);
            if (in == null) return null;
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
