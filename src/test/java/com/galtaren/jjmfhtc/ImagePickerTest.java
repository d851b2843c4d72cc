/*
 * Robolectric tests of ImagePickerActivity. picker builds the launch intent with option 0 for the
 * camera and 1 for the gallery, a locked 1:1 aspect and a 100 by 100 size limit. Each test takes
 * the intent the activity started, answers it with receiveResult and reads the "path" Uri from the
 * result.
 */
package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.galtaren.jjmfhtc.view.activity.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    private static ImagePickerActivity picker(int option) {
        // The extra keys are used exactly as written, including "aspect_ratio_Y" with its capital
        // letter.
        Intent intent = new Intent().putExtra("image_picker_option", option).putExtra("lock_aspect_ratio", true)
                .putExtra("aspect_ratio_x", 1).putExtra("aspect_ratio_Y", 1)
                .putExtra("set_bitmap_max_width_height", true).putExtra("max_width", 100).putExtra("max_height", 100);
        return Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
    }

    @Test
    public void galleryPictureComesBackCroppedAndScaled() throws Exception {
        ImagePickerActivity picker = picker(1);
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A 400 by 300 JPEG is first cropped to a 1:1 square and then scaled down to the 100-pixel
        // limit, which gives 100 by 100.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppTest.jpeg(400, 300))));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Uri path = shadowOf(picker).getResultIntent().getParcelableExtra("path");
        Bitmap picked = BitmapFactory.decodeFile(path.getPath());
        assertEquals(100, picked.getWidth());
        assertEquals(100, picked.getHeight());
    }

    @Test
    public void cameraPictureIsTakenAndACancelledPickReturnsNothing() {
        ImagePickerActivity camera = picker(0);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888)));
        Uri path = shadowOf(camera).getResultIntent().getParcelableExtra("path");
        // The 160 by 90 camera bitmap crops to 90 by 90. That is already under the 100 limit, so
        // the width stays 90.
        assertEquals(90, BitmapFactory.decodeFile(path.getPath()).getWidth());
        ImagePickerActivity cancelled = picker(1);
        // A cancelled pick carries no data intent. The picker must still end with RESULT_CANCELED
        // and finish.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }
}
