package com.ai.photo;

import android.net.Uri;

import com.ai.framework.business.BusinessApplication;

import java.io.File;

/**
 * Where a captured or cropped photo is written: a new file in the app's cache/album folder
 * (shared with the camera and crop apps through the app's FileProvider).
 */
public class CropParams {

    public static final int DEFAULT_OUTPUT = 300;

    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = DEFAULT_OUTPUT;
    public int outputY = DEFAULT_OUTPUT;

    private Uri uri;

    public CropParams() {
        refreshUri();
    }

    public Uri getUri() {
        new File(uri.getPath()).getParentFile().mkdirs();
        return uri;
    }

    /** Takes a new file, so the next photo does not overwrite the one just delivered. */
    public void refreshUri() {
        File dir = new File(BusinessApplication.applicationContext.getCacheDir(), "album");
        uri = Uri.fromFile(new File(dir, "crop_" + System.nanoTime() + ".jpg"));
    }
}
