/*
 * Picks one picture for the screens that attach a photo. The extra "image_picker_option" chooses
 * the device's camera (0) or gallery (1); the returned picture is cropped about its centre to
 * aspect_ratio_x : aspect_ratio_Y when lock_aspect_ratio is set, scaled down to fit max_width x
 * max_height when set_bitmap_max_width_height is set, saved as a JPEG in the app's cache and
 * handed back as a file Uri in the Parcelable extra "path". A cancelled pick returns
 * RESULT_CANCELED.
 */
package com.galtaren.jjmfhtc.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImagePickerActivity extends AppCompatActivity {

    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_GALLERY_IMAGE = 1;

    private boolean lockAspectRatio = false, setBitmapMaxWidthHeight = false;
    private int ASPECT_RATIO_X = 1, ASPECT_RATIO_Y = 1, bitmapMaxWidth = 1000, bitmapMaxHeight = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        ASPECT_RATIO_X = intent.getIntExtra("aspect_ratio_x", ASPECT_RATIO_X);
        ASPECT_RATIO_Y = intent.getIntExtra("aspect_ratio_Y", ASPECT_RATIO_Y);
        setBitmapMaxWidthHeight = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        bitmapMaxWidth = intent.getIntExtra("max_width", bitmapMaxWidth);
        bitmapMaxHeight = intent.getIntExtra("max_height", bitmapMaxHeight);

        // A recreated activity is already waiting for the picker it started.
        if (savedInstanceState == null) {
            if (intent.getIntExtra("image_picker_option", -1) == REQUEST_IMAGE_CAPTURE) {
                takeCameraImage();
            } else {
                chooseImageFromGallery();
            }
        }
    }

    private void takeCameraImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    private void chooseImageFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, REQUEST_GALLERY_IMAGE);
    }

    /**
     * The gallery returns the picture's Uri; the camera, started without an output file, returns
     * a "data" Bitmap (some cameras return a Uri instead).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResultCancelled();
            return;
        }
        try {
            Bitmap bitmap;
            if (data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                bitmap = data.getParcelableExtra("data");
            }
            if (bitmap == null) {
                setResultCancelled();
                return;
            }
            setResultOk(saveToCache(resize(crop(bitmap))));
        } catch (IOException e) {
            e.printStackTrace();
            setResultCancelled();
        }
    }

    /**
     * Cuts the largest centred area of ASPECT_RATIO_X : ASPECT_RATIO_Y when the ratio is locked.
     */
    private Bitmap crop(Bitmap bitmap) {
        if (!lockAspectRatio) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = width * ASPECT_RATIO_Y / ASPECT_RATIO_X;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ASPECT_RATIO_X / ASPECT_RATIO_Y;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Shrinks the picture, keeping its proportions, to fit bitmapMaxWidth x bitmapMaxHeight when
     * that maximum is set; smaller pictures are left as they are.
     */
    private Bitmap resize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (!setBitmapMaxWidthHeight || (width <= bitmapMaxWidth && height <= bitmapMaxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) bitmapMaxWidth / width, (float) bitmapMaxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }

    private Uri saveToCache(Bitmap bitmap) throws IOException {
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }

    private void setResultOk(Uri path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setResultCancelled() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
