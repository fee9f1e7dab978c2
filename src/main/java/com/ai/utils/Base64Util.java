package com.ai.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Base64Util {

    /**
     * The picture at path, scaled to about 720x1080 and compressed as JPEG, in Base64; empty
     * when the file is no picture.
     */
    public static String getFileBitmapBy(String path) {
        Bitmap bitmap = BitmapUtil.createBitmap(path, 720, 1080);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }
}
