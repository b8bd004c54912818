/*
 * Robolectric tests for the wallpaper preview screen. `open` writes a 40 by 30 JPEG into the
 * cache, starts the activity with that file's Uri in the imageUri extra and waits until the blur
 * has been applied. Each waiting loop sleeps 10 ms between main-looper idles, so work outside the
 * looper can finish, and gives up after 1000 rounds, about ten seconds. The tests then press Next
 * or the blur button and check preferences, the saved files, the service action and the next
 * activity.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import app.common.AppUtils;

import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import prefs.PreferenceHelper;

/** The wallpaper preview: the edited photo, blurred or not, becomes the wallpaper with a blurred copy, and the service reloads it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = new PreferenceHelper(app).getPreferences();

    @Test
    public void nextSavesTheWallpaperAndItsBlurredCopyAndTellsTheService() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        PreviewActivity activity = open();

        activity.getBinding().btnNext.performClick();
        Intent next = null;
        // Saving ends with the start of the next activity, so the loop polls for that intent and
        // stops at the first one it sees.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }

        // Saving through Next records wallpaper type 2.
        assertEquals(2, prefs.getInt("wallpaper_type", -1));
        // Both paths come from AppUtils and must resolve to fixed names in filesDir; a length
        // above zero shows that each image was actually written.
        File wallpaper = new File(AppUtils.INSTANCE.readWallpaperFile(app, false));
        File blurred = new File(AppUtils.INSTANCE.readWallpaperFile(app, true));
        assertEquals(new File(app.getFilesDir(), "wallpaper.jpg"), wallpaper);
        assertTrue(wallpaper.length() > 0);
        assertEquals(new File(app.getFilesDir(), "wallpaper_blur.jpg"), blurred);
        assertTrue(blurred.length() > 0);
        // The service is told to reload the wallpaper through this action.
        assertEquals("com.control.iso.action.updatewallapper", shadowOf(app).getNextStartedService().getAction());
        assertEquals(BackgroundActivity.class.getName(), next.getComponent().getClassName());
        // The background screen is told through the start extra that it was opened from the
        // preview.
        assertEquals("preview", next.getStringExtra("start"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBlurIsLaidOverThePhotoAndTheButtonTakesItOff() throws Exception {
        PreviewActivity activity = open();
        // The blur is a separate view tagged "i" laid over the photo, and it may be added after
        // getBlurApplied turns true, so the test waits for the view itself.
        for (int i = 0; i < 1000 && activity.getBinding().frameRoot.findViewWithTag("i") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.getBinding().frameRoot.findViewWithTag("i"));

        activity.getBinding().btnBlur.performClick();

        // Pressing the button once removes the overlay and stores is_blur as false.
        assertNull(activity.getBinding().frameRoot.findViewWithTag("i"));
        assertFalse(prefs.getBoolean("is_blur", true));
    }

    /** Opens the preview of an edited photo and waits until it shows. */
    private PreviewActivity open() throws Exception {
        // The input is a real, non-empty JPEG, so that decoding it succeeds.
        File crop = new File(app.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(crop)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("imageUri", Uri.fromFile(crop));
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // setup returns before the blur is ready, so the loop waits for getBlurApplied.
        for (int i = 0; i < 1000 && !activity.getBlurApplied(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The activity works on its own copy of the image, wallpaper_preview.jpg in filesDir, not
        // on the crop file in the cache.
        assertEquals(new File(app.getFilesDir(), "wallpaper_preview.jpg").getPath(), activity.getImagePath());
        return activity;
    }
}
