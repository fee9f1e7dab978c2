package com.ai.photo;

import android.content.Intent;
import android.net.Uri;

import com.ai.ui.comm.BaseActivity;

/**
 * Screens that take photos. Results: REQUEST_CAMERA (a capture to the params' uri, then cropped),
 * REQUEST_CROP (a finished crop, or a capture already written to the params' uri) and
 * REQUEST_PICK (a gallery pick).
 */
public abstract class BasePhotoCropActivity extends BaseActivity {

    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_PICK = 129;

    public abstract CropParams getCropParams();

    public void onPhotoCropped(Uri uri) {
    }

    public void onPhotoSelect(Uri uri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                startActivityForResult(CropHelper.buildCropFromUriIntent(getCropParams()), REQUEST_CROP);
                break;
            case REQUEST_CROP:
                onPhotoCropped(getCropParams().getUri());
                getCropParams().refreshUri();
                break;
            case REQUEST_PICK:
                if (data != null && data.getData() != null) {
                    onPhotoSelect(data.getData());
                }
                break;
            default:
                break;
        }
    }
}
