package com.ai.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ai.data.CommConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoUtils {

    /**
     * The file path of a picked picture: the path of a file uri, the media store's file of a
     * content uri, or else a copy of the content under CommConstant.DEFAULT_PATH. Null when the
     * content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no media store column: fall back to a copy
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToFile(context, uri);
    }

    private static String copyToFile(Context context, Uri uri) {
        try {
            File dir = new File(CommConstant.DEFAULT_PATH);
            dir.mkdirs();
            File file = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            FileUtil.copy(in, new FileOutputStream(file));
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
