package com.ai.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ai.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class BasePhotoCropActivityTest extends AppTest {

    public static class Crop extends BasePhotoCropActivity {
        CropParams params = new CropParams();
        Uri cropped;
        Uri selected;

        @Override
        public CropParams getCropParams() { return params; }

        @Override
        public void onPhotoCropped(Uri uri) { cropped = uri; }

        @Override
        public void onPhotoSelect(Uri uri) { selected = uri; }
    }

    @Test
    public void cameraResultIsCroppedThenDeliveredAndPickIsSelected() {
        Crop a = Robolectric.buildActivity(Crop.class).setup().get();
        Uri shot = a.params.getUri();
        a.onActivityResult(128, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(127, crop.requestCode);
        // the crop app gets the file as a content uri of the app's FileProvider
        Uri shared = crop.intent.getData();
        assertEquals("content", shared.getScheme());
        assertEquals(shot.getLastPathSegment(), shared.getLastPathSegment());
        assertEquals(shared, crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));

        a.onActivityResult(127, Activity.RESULT_OK, null);
        assertEquals(shot, a.cropped);
        assertNotEquals(shot, a.params.getUri());

        Uri pick = Uri.parse("content://media/external/images/media/7");
        a.onActivityResult(129, Activity.RESULT_OK, new Intent().setData(pick));
        assertEquals(pick, a.selected);
    }
}
