package com.ai.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ai.framework.business.BusinessApplication;
import com.ai.utils.FileUtil;

import java.io.File;

/**
 * Builds the camera, gallery and crop intents used with BasePhotoCropActivity's request codes.
 */
public class CropHelper {

    /** Camera; the picture is written to uri. */
    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shared(uri))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Other apps get a file uri as a content uri of the app's FileProvider. */
    private static Uri shared(Uri uri) {
        return "file".equals(uri.getScheme())
                ? FileUtil.shareUri(BusinessApplication.applicationContext, new File(uri.getPath())) : uri;
    }

    /** Gallery pick with crop; the cropped picture is written to the params' uri. */
    public static Intent buildCropFromGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        return putCropExtras(intent, params);
    }

    /** Crop of the picture already at the params' uri, written back to it. */
    public static Intent buildCropFromUriIntent(CropParams params) {
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(shared(params.getUri()), "image/*");
        return putCropExtras(intent, params);
    }

    /** Plain gallery pick; the result's data is the chosen picture. */
    public static Intent buildSelectFromGalleryIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    private static Intent putCropExtras(Intent intent, CropParams params) {
        return intent.putExtra("crop", "true")
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, shared(params.getUri()))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
