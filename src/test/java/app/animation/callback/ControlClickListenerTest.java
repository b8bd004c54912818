/*
 * Robolectric tests that open the control panel through PanelHost, tap its tiles and slots, and
 * check the system settings, started intents, toasts and panel visibility that follow. Each test
 * starts from PanelHost.reset and opens the panel with open, after any PanelHost.install or
 * saveSlots setup. Tiles are tapped through tap, which calls PanelHost.idle afterwards; slots are
 * clicked directly and their started intent is read at once. The last test drives the rating
 * dialog from the main screen instead of the panel.
 */
package app.animation.callback;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.controlcenter.ui.ControlCenterView;
import dialogs.RatingDialog;
import app.model.ActionItemSimple;
import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.karumi.dexter.DexterActivity;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;
import com.calrinia.ios.notificationcenter.applecontrol.service.ScreenRecorderService;
import com.calrinia.ios.notificationcenter.applecontrol.ui.RequestPermissionActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseApp.ChooseAppActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp.MusicAppActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.ScreenRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Taps on the panel's first page (ControlClickListener kind 3) and the rating submit (kind 5). */
@RunWith(RobolectricTestRunner.class)
public class ControlClickListenerTest {
    /**
     * Both are set in open; page is reassigned when a test reopens the panel.
     */
    private ControlCenterService service;
    private ControlCenterView page;

    @Before
    public void setUp() {
        // Runs before each test and is the only setup they all share.
        PanelHost.reset();
    }

    private void open() {
        service = PanelHost.show();
        // The settings page is cached here, so a test that reopens the panel must read it again,
        // as the tool-slot test does.
        page = service.controlPanel.settingsPage;
    }

    private void tap(int id) {
        // performClick runs the view's click listener directly, without touch events, and
        // PanelHost.idle follows before the caller asserts.
        page.findViewById(id).performClick();
        PanelHost.idle();
    }

    private String statusText() {
        // Compared in the tests with a resolved string followed by ": On" or ": Off".
        return service.controlPanel.statusText.getText().toString();
    }

    private boolean panelShown() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as closed.
        return service.controlPanel.getVisibility() == View.VISIBLE;
    }

    @Test
    public void torchSlotTurnsTheTorchOn() {
        // The camera permission is granted and camera "0" is registered before open, unlike in the
        // next test.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = app().getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        open();
        // With no saved slots, slot 0 acts as the torch; the second click turns the torch back
        // off, so the slot toggles.
        page.panelGroups[0].performClick();
        PanelHost.idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The background is checked by the resource id it was created from, nothing more.
        assertEquals(2131231108, shadowOf(page.panelGroups[0].getBackground()).getCreatedFromResId());
        page.panelGroups[0].performClick();
        PanelHost.idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void torchSlotWithoutCameraPermissionClosesThePanelAndAsks() {
        // No CAMERA grant here, so the tap asks for it instead of lighting the torch.
        open();
        page.panelGroups[0].performClick();
        Intent ask = PanelHost.started();
        assertEquals(RequestPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The permission screen receives the missing permission under the permission_extra key,
        // and the panel is closed.
        assertEquals(Manifest.permission.CAMERA, ask.getStringExtra("permission_extra"));
        assertFalse(panelShown());
    }

    @Test
    public void toolSlotsOpenTheirSystemScreensAndClose() {
        open();
        // actions[slot - 1] is the action expected for that slot, e.g. slot 4 expects the battery
        // saver settings action.
        String[] actions = {Intent.ACTION_MAIN, "android.media.action.STILL_IMAGE_CAMERA",
                "android.intent.action.SHOW_ALARMS", "android.settings.BATTERY_SAVER_SETTINGS",
                "android.settings.DISPLAY_SETTINGS"};
        for (int slot = 1; slot <= 5; slot++) {
            // Every slot tap closes the panel, so each round reopens it and reads the page again.
            PanelHost.open(service);
            page = service.controlPanel.settingsPage;
            page.panelGroups[slot].performClick();
            assertEquals(actions[slot - 1], PanelHost.started().getAction());
            assertFalse(panelShown());
        }
    }

    @Test
    public void calculatorSlotPrefersAnInstalledCalculator() {
        // Installed with true here and with false in the next test; only this case expects that
        // package to launch.
        PanelHost.install("com.example.calculator", true);
        open();
        page.panelGroups[1].performClick();
        assertEquals("com.example.calculator", PanelHost.started().getComponent().getPackageName());
    }

    @Test
    public void calculatorSlotPassesOverACalculatorThatCannotStart() {
        PanelHost.install("com.example.calculator", false);
        open();
        page.panelGroups[1].performClick();
        // The fallback intent is checked by category only; the tool-slot test checks that slot 1
        // sends ACTION_MAIN.
        assertTrue(PanelHost.started().hasCategory("android.intent.category.APP_CALCULATOR"));
        assertFalse(panelShown());
    }

    @Test
    public void notesSlotWithoutANotesAppOpensTheChooser() {
        // Only slot 0 is tapped; the other three items are the same in every test that saves
        // slots.
        PanelHost.saveSlots(new ActionItemSimple(1994, "", ""), new ActionItemSimple(1000, "", ""),
                new ActionItemSimple(1998, "", ""), new ActionItemSimple(1999, "", ""));
        open();
        page.panelGroups[0].performClick();
        Intent chooser = PanelHost.started();
        assertEquals(ChooseAppActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser is told which slot was tapped; the -1 default makes a missing extra fail.
        assertEquals(0, chooser.getIntExtra("index_click", -1));
    }

    @Test
    public void appSlotLaunchesTheChosenApp() {
        PanelHost.install("com.example.notes", true);
        // Slot 0 names the class and package of the installed app, and the launch intent is
        // matched by package.
        PanelHost.saveSlots(new ActionItemSimple(2000, "com.example.notes.Main", "com.example.notes"),
                new ActionItemSimple(1000, "", ""), new ActionItemSimple(1998, "", ""), new ActionItemSimple(1999, "", ""));
        open();
        page.panelGroups[0].performClick();
        assertEquals("com.example.notes", PanelHost.started().getComponent().getPackageName());
        assertFalse(panelShown());
    }

    @Test
    public void appSlotOfAnAppThatCannotStartSaysSo() {
        PanelHost.install("com.example.gone", false);
        // Same slot layout as above, but this app is installed with false.
        PanelHost.saveSlots(new ActionItemSimple(2000, "com.example.gone.Main", "com.example.gone"),
                new ActionItemSimple(1000, "", ""), new ActionItemSimple(1998, "", ""), new ActionItemSimple(1999, "", ""));
        open();
        page.panelGroups[0].performClick();
        // Nothing is started; instead a toast shows the string of the given resource id, and the
        // panel still closes.
        assertNull(PanelHost.started());
        assertEquals(service.getString(2131952027), ShadowToast.getTextOfLatestToast());
        assertFalse(panelShown());
        // the panel opens and lays out again
        PanelHost.open(service);
        // Exact 320 by 470 specs let measure and layout run without a window, so the reopened
        // panel goes through a full layout pass.
        service.controlPanel.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        service.controlPanel.layout(0, 0, 320, 470);
        assertTrue(panelShown());
    }

    @Test
    public void recordSlotStartsThenStopsTheRecording() {
        PanelHost.saveSlots(new ActionItemSimple(1032, "", ""), new ActionItemSimple(1000, "", ""),
                new ActionItemSimple(1998, "", ""), new ActionItemSimple(1999, "", ""));
        open();
        page.panelGroups[0].performClick();
        // The first click opens the recording screen.
        assertEquals(ScreenRecordActivity.class.getName(), PanelHost.started().getComponent().getClassName());
        // The start-recording broadcast is limited to this package, and idle runs before the
        // second click.
        app().sendBroadcast(new Intent("com.calrinia.ios.notificationcenter.applecontrol.service.action.startrecording")
                .setPackage(app().getPackageName()));
        PanelHost.idle();
        page.panelGroups[0].performClick();
        // The stop request is read from Robolectric's record of started services; the 0 default
        // makes a missing command extra fail.
        Intent stop = shadowOf(app()).getNextStartedService();
        assertEquals(ScreenRecorderService.class.getName(), stop.getComponent().getClassName());
        assertEquals(1, stop.getIntExtra("com.control.iso.screen.record.COMMAND", 0));
    }

    @Test
    public void rotationTileTogglesAutoRotate() {
        // Auto-rotate starts at 1 so that the tap has a known starting state.
        Settings.System.putInt(app().getContentResolver(), "accelerometer_rotation", 1);
        open();
        // The Bluetooth tile's background id is read first, to show that the rotation tap leaves
        // it unchanged.
        int bluetoothLook = shadowOf(page.findViewById(R.id.fastboot_panel).getBackground()).getCreatedFromResId();
        tap(R.id.rotation_panel);
        // The setting goes from 1 to 0 while the status line reads On.
        assertEquals(0, Settings.System.getInt(app().getContentResolver(), "accelerometer_rotation", -1));
        assertEquals(service.getString(2131952016) + ": On", statusText());
        // the rotation tile shows the lock; the Bluetooth tile keeps its look
        assertEquals(R.drawable.brotateon, shadowOf(page.findViewById(R.id.rotation_panel).getBackground()).getCreatedFromResId());
        assertEquals(bluetoothLook, shadowOf(page.findViewById(R.id.fastboot_panel).getBackground()).getCreatedFromResId());
    }

    @Test
    public void silentTileNeedsDoNotDisturbAccessThenTogglesTheRinger() {
        open();
        AudioManager audio = app().getSystemService(AudioManager.class);
        // Without Do Not Disturb access, the tap leaves the ringer at normal.
        tap(R.id.silent_button);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // Once policy access is granted, the next tap sets silent mode, and the label and status
        // line both show the same string.
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        tap(R.id.silent_button);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(service.getString(2131952012), page.silentModeLabel.getText().toString());
        assertEquals(service.getString(2131952012) + ": On", statusText());
    }

    @Test
    public void timeoutChoiceSetsTheScreenTimeout() {
        open();
        // The first tap only opens the timeout choices.
        tap(R.id.timeout_button);
        assertEquals(View.VISIBLE, page.screenTimeoutPanel.getVisibility());
        tap(R.id.tv_time5);
        // tv_time5 stores 300000 ms, five minutes, and closes the choices.
        assertEquals(300000, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(View.GONE, page.screenTimeoutPanel.getVisibility());
        TextView chosen = page.findViewById(R.id.tv_time5);
        // The chosen entry is drawn larger than tv_time1, which was not chosen.
        assertTrue(chosen.getTextSize() > ((TextView) page.findViewById(R.id.tv_time1)).getTextSize());
    }

    @Test
    public void airplaneAndMobileTilesOpenTheirSettings() {
        open();
        tap(R.id.recovery_panel);
        // Airplane mode is not switched directly; its settings screen opens and the panel closes.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, PanelHost.started().getAction());
        assertFalse(panelShown());
        // performClick fires even while the panel is hidden, so the second tile needs no reopen.
        tap(R.id.mobile_data_panel);
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, PanelHost.started().getAction());
    }

    @Test
    public void wifiTileOpensTheWifiPanel() {
        open();
        // Read before the tap because the status text shows the reverse: on gives Off, off gives
        // On.
        boolean wasOn = app().getSystemService(android.net.wifi.WifiManager.class).isWifiEnabled();
        tap(R.id.download_panel);
        // The tile opens the system Wi-Fi panel instead of switching Wi-Fi itself.
        assertEquals("android.settings.panel.action.WIFI", PanelHost.started().getAction());
        assertEquals(service.getString(2131952018) + (wasOn ? ": Off" : ": On"), statusText());
        assertFalse(panelShown());
    }

    @Test
    public void bluetoothTileTogglesBluetooth() {
        // BLUETOOTH_CONNECT is granted up front; the next test leaves it out.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        open();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Every expectation depends on this starting state, so the test passes with the adapter
        // either on or off.
        boolean wasOn = adapter.isEnabled();
        tap(R.id.fastboot_panel);
        assertEquals(!wasOn, adapter.isEnabled());
        // Each starting state has its own background and request action, e.g. starting off expects
        // bwifion and REQUEST_ENABLE.
        assertEquals(wasOn ? R.drawable.bairplaneoff : R.drawable.bwifion,
                shadowOf(page.findViewById(R.id.fastboot_panel).getBackground()).getCreatedFromResId());
        assertEquals(wasOn ? "android.bluetooth.adapter.action.REQUEST_DISABLE"
                : "android.bluetooth.adapter.action.REQUEST_ENABLE", PanelHost.started().getAction());
        assertFalse(panelShown());
    }

    @Test
    public void bluetoothTileWithoutPermissionAsksForIt() {
        open();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean wasOn = adapter.isEnabled();
        tap(R.id.fastboot_panel);
        // Without the grant, the adapter state does not change.
        assertEquals(wasOn, adapter.isEnabled());
        // the permission request runs in the permission library's screen; the user says no
        Activity request = Robolectric.buildActivity(DexterActivity.class, PanelHost.started()).setup().get();
        request.onRequestPermissionsResult(42, new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                new int[]{PackageManager.PERMISSION_DENIED});
        PanelHost.idle();
        // After the denial, a toast shows bluetooth_connect_error and the app's details settings
        // open.
        assertEquals(service.getString(R.string.bluetooth_connect_error), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, PanelHost.started().getAction());
    }

    @Test
    public void brightnessButtonExpandsTheSliderAtTheCurrentBrightness() {
        // A stored brightness of 100 is expected on the slider as progress 400.
        Settings.System.putInt(app().getContentResolver(), "screen_brightness", 100);
        open();
        tap(R.id.record_panel);
        assertEquals(400, page.brightnessSlider.getProgress());
        // Expanding the slider hides the icon row.
        assertEquals(View.GONE, page.iconRow.getVisibility());
    }

    @Test
    public void autoBrightnessButtonTogglesTheMode() {
        open();
        tap(R.id.auto_brightness);
        // 1 and 0 are the automatic and manual values of screen_brightness_mode; the icon's
        // drawable level is 1 in automatic mode.
        assertEquals(1, Settings.System.getInt(app().getContentResolver(), "screen_brightness_mode", -1));
        assertEquals(1, page.brightnessIcon.getDrawable().getLevel());
        tap(R.id.auto_brightness);
        assertEquals(0, Settings.System.getInt(app().getContentResolver(), "screen_brightness_mode", -1));
    }

    @Test
    public void soundButtonExpandsTheSliderAtTheMusicVolume() {
        AudioManager audio = app().getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Half the maximum, rounded down by integer division.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        open();
        tap(R.id.sound_img);
        // Multiplying before dividing keeps integer precision: if the stream max were 15 and the
        // slider max 100, volume 7 would give 700 / 15 = 46.
        assertEquals(page.ringerSlider.getMax() * (max / 2) / max, page.ringerSlider.getProgress());
        // The expanded slider hides the side panel.
        assertEquals(View.GONE, page.sidePanel.getVisibility());
    }

    @Test
    public void musicHeaderOpensThePickerThenTheChosenApp() {
        PanelHost.install("com.example.music", true);
        open();
        tap(R.id.cuc_header);
        // No app has been saved yet, so the header opens the picker.
        assertEquals(MusicAppActivity.class.getName(), PanelHost.started().getComponent().getClassName());
        // commit writes synchronously, so the next tap reads the saved package.
        prefs().edit().putString("music_app_package", "com.example.music").commit();
        tap(R.id.cuc_header);
        assertEquals("com.example.music", PanelHost.started().getComponent().getPackageName());
        assertFalse(panelShown());
        PanelHost.uninstall("com.example.music");
        tap(R.id.cuc_header);
        // After the saved app is uninstalled, the header falls back to the picker.
        assertEquals(MusicAppActivity.class.getName(), PanelHost.started().getComponent().getClassName());
    }

    @Test
    public void ratingBelowFiveMarksTheAppRatedAndHidesTheRateRow() {
        // Runs on the main screen, not the panel; the rating dialog is opened from the rate
        // banner.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.rateBanner.performClick();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        dialog.getRatingBar().setRating(0f);
        // A zero rating is refused with a toast and the dialog stays open.
        dialog.getSubmitButton().performClick();
        assertEquals(main.getString(2131952130), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.getRatingBar().setRating(3f);
        dialog.getSubmitButton().performClick();
        // Three stars, still below five, set is_rate, the same key
        // PreferenceHelper.markReviewHandled writes; the dialog then closes and the banner hides.
        assertTrue(prefs().getBoolean("is_rate", false));
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, main.binding.rateBanner.getVisibility());
    }
}
