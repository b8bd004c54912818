/*
 * Checks that Save in EditPhotoActivity writes the crop to crop.jpg in the cache directory and
 * starts PreviewActivity with that file's Uri as imageUri. It also checks that the activity
 * finishes with RESULT_OK and the same Uri as its result data. The imagePath extra does not have
 * to exist, because the test sets a bitmap directly on the crop view after setup.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.editPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calrinia.ios.notificationcenter.applecontrol.ui.preview.PreviewActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo editor: Save hands the crop on to the preview and back to the caller. The cropper cannot load
 * the photo here (it asks OpenGL for the largest texture), so the test puts the photo into it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void saveHandsTheCropOnToThePreview() {
        Intent intent = new Intent(app, EditPhotoActivity.class).putExtra("imagePath", "/sdcard/DCIM/photo.jpg");
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // A blank 40×30 bitmap is enough for the crop to produce a non-empty file.
        activity.getBinding().cropImageView.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        activity.getBinding().btnSave.performClick();

        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        Uri crop = preview.getParcelableExtra("imageUri");
        assertEquals(Uri.fromFile(new File(app.getCacheDir(), "crop.jpg")), crop);
        // A non-zero length shows that the crop file was actually written, not only that a Uri was
        // passed on.
        assertTrue(new File(crop.getPath()).length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(crop, shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }
}
