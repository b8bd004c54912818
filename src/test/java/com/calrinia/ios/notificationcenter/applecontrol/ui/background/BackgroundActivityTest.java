/*
 * Exercises BackgroundActivity's three wallpaper sources through its binding and the stored
 * preferences. Applying a pager page or the live wallpaper writes wallpaper_num and wallpaper_type
 * and starts a service with the UPDATE action. The gallery route needs READ_MEDIA_IMAGES. If the
 * permission is already held, a picker opens and its result is copied to a file that
 * EditPhotoActivity receives; a later grant opens the gallery grid; a refusal shows a dialog
 * leading to the app settings. The open helper settles each launch and empties the
 * started-activity queue, so every test sees only what its own actions launched.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.binding.PagerControlsBinding;

import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseGallery.ActivityChooseFromGallery;
import com.calrinia.ios.notificationcenter.applecontrol.ui.editPhoto.EditPhotoActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceHelper;

/** The wallpaper screen: a bundled wallpaper, the live one, or a photo from the gallery (after the permission). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    /**
     * Must match, character for character, the action string the activity puts on its service
     * intent.
     */
    private static final String UPDATE = "com.control.iso.action.updatewallapper.type";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preference file the activity writes, read back after each click; the -1 defaults
     * below make a missing key fail instead of matching a plausible value.
     */
    private final SharedPreferences prefs = new PreferenceHelper(app).getPreferences();

    @Test
    public void applyingTheShownWallpaperStoresItAndTellsTheService() {
        BackgroundActivity activity = open(new Intent());
        PagerControlsBinding binding = activity.getBinding();
        // Page 2 is chosen without smooth scrolling so the pager is there at once when the apply
        // button is clicked.
        binding.getViewPager().setCurrentItem(2, false);

        binding.getButton3().performClick();

        // The applied page index is stored as wallpaper_num with type 0, and the button is left
        // disabled with the applied text.
        assertEquals(2, prefs.getInt("wallpaper_num", -1));
        assertEquals(0, prefs.getInt("wallpaper_type", -1));
        assertEquals(UPDATE, shadowOf(app).getNextStartedService().getAction());
        assertEquals(app.getString(R.string.wallpaper_applied), binding.getButton3().getText().toString());
        assertFalse(binding.getButton3().isEnabled());
        assertEquals(app.getString(R.string.wallpaper_apply_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLiveWallpaperReplacesTheBundledOne() {
        // Starting from bundled wallpaper 0 makes the switch to the live one a real change; commit
        // rather than apply writes before the activity is created.
        prefs.edit().putInt("wallpaper_type", 0).putInt("wallpaper_num", 0).commit();
        BackgroundActivity activity = open(new Intent());

        activity.getBinding().getLayout2().performClick();

        // The live choice is stored as type 3 with wallpaper_num reset to -1, and the apply button
        // becomes enabled again.
        assertEquals(3, prefs.getInt("wallpaper_type", -1));
        assertEquals(-1, prefs.getInt("wallpaper_num", 0));
        assertEquals(UPDATE, shadowOf(app).getNextStartedService().getAction());
        assertTrue(activity.getBinding().getButton3().isEnabled());
    }

    @Test
    public void aPhotoPickedFromTheGalleryGoesToTheEditor() throws Exception {
        // Granted up front, so the click opens the picker instead of asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // Three known bytes let the test prove the editor gets a copy of this exact content, not
        // just some path.
        Files.write(photo.toPath(), new byte[]{4, 5, 6});
        BackgroundActivity activity = open(new Intent());

        activity.getBinding().getLayout1().performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = null;
        // The hand-off to the editor does not happen within one idle, so this polls up to 1000
        // times, 10 ms apart (about ten seconds), until a launch with a component appears.
        for (int i = 0; i < 1000 && editor == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            editor = nextScreen();
        }

        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        // The imagePath extra names a file whose bytes equal the picked photo's.
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(new File(editor.getStringExtra("imagePath")).toPath()));
    }

    @Test
    public void withoutThePermissionItIsAskedForAndARefusalLeadsToTheAppSettings() {
        BackgroundActivity activity = open(new Intent());
        // No permission is granted in this test, so the click requests it instead of opening the
        // picker.
        activity.getBinding().getLayout1().performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        // A denial shows an AlertDialog with the gallery_permission_denied message, and its
        // positive button leads on to the settings.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.gallery_permission_denied), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Other activities may be started for a result first; the loop skips them until the one
        // with request code 99, which must carry the app-details settings action.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        while (settings.requestCode != 99) settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
    }

    @Test
    public void aGrantedPermissionOpensTheGalleryGrid() {
        BackgroundActivity activity = open(new Intent());
        activity.getBinding().getLayout1().performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A grant given in answer to the request opens the in-app gallery grid, unlike the picker
        // used when the permission was already held.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(ActivityChooseFromGallery.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void backFromAPreviewReturnsToTheMainScreenOtherwiseTheScreenCloses() {
        // With start=preview, back opens MainActivity with open=background; without the extra,
        // back only finishes the screen.
        BackgroundActivity fromPreview = open(new Intent().putExtra("start", "preview"));
        fromPreview.onBackPressed();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("background", main.getStringExtra("open"));

        BackgroundActivity fromMain = open(new Intent());
        fromMain.onBackPressed();
        assertTrue(fromMain.isFinishing());
    }

    /**
     * Returns the next started activity that names a component, skipping implicit intents; returns
     * null once the queue is empty.
     */
    private Intent nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app).getNextStartedActivity();
        return next;
    }

    /**
     * setClass points the caller's intent at BackgroundActivity and keeps any extras already on
     * it.
     */
    private BackgroundActivity open(Intent intent) {
        intent.setClass(app, BackgroundActivity.class);
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class, intent).setup().get();
        // Idling lets launch-time work run; clearing afterwards keeps anything it started from
        // being taken as a result of the test's clicks.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }
}
