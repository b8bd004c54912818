/*
 * Checks the panel's first page, ControlCenterView: the shortcut slots filled from saved actions,
 * the system tiles and sliders, the timeout picker, the now-playing header and what long presses
 * start. Tests arrange system state or saved slots before opening through PanelHost, then take the
 * page from service.controlPanel.settingsPage. After a reopen, the page is read again from the
 * panel. Icons are compared either by identity with AppUtils' shared drawables, or by the resource
 * id Robolectric recorded when the drawable was made, through imageRes and backgroundRes.
 */
package app.controlcenter.ui;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AppUtils;
import app.model.ActionItemSimple;
import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;
import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseApp.ChooseAppActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp.MusicAppActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterViewTest {
    private ControlCenterService service;
    private ControlCenterView page;

    @Before
    public void setUp() {
        PanelHost.reset();
    }

    private void open() {
        service = PanelHost.show();
        page = service.controlPanel.settingsPage;
    }

    private static int imageRes(ImageView view) {
        // getCreatedFromResId gives the resource id that Robolectric recorded for the drawable.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private String startedClass() {
        // Reads the explicit component of the last intent PanelHost saw started, so it only suits
        // launches that name a class.
        return PanelHost.started().getComponent().getClassName();
    }

    @Test
    public void slotsShowTheSavedShortcutsAndHideTheRest() {
        open();
        // the first run's six: torch, calculator, camera, alarm, battery saver, dark mode
        assertSame(AppUtils.FLASHLIGHT.getIcon(), page.iconViews[0].getDrawable());
        assertSame(AppUtils.ALARM_CLOCK.getIcon(), page.iconViews[3].getDrawable());
        assertEquals(2131231220, imageRes(page.iconViews[4]));
        assertEquals(2131231184, imageRes(page.iconViews[5]));
        // There are twelve slot groups. With six actions saved, indexes 0 to 5 show and 6 to 11
        // are GONE.
        for (int i = 0; i < 12; i++) {
            assertEquals(i < 6 ? View.VISIBLE : View.GONE, page.panelGroups[i].getVisibility());
        }
        // the customization screen saves a new list and tells the service
        PanelHost.saveSlots(new ActionItemSimple(1028, "", ""), new ActionItemSimple(1000, "", ""),
                new ActionItemSimple(1994, "", ""), new ActionItemSimple(1998, "", ""));
        // The saved list only shows after this command reaches the service and the panel is
        // dismissed and opened again. The page is then read afresh from the reopened panel.
        PanelHost.command(service, new Intent("com.control.iso.action.updatedata"));
        service.controlPanel.dismiss();
        page = PanelHost.open(service).controlPanel.settingsPage;
        // The first saved action, 1028, must show AppUtils.CAMERA's icon. With four actions saved,
        // slot 4 is now hidden.
        assertSame(AppUtils.CAMERA.getIcon(), page.iconViews[0].getDrawable());
        assertEquals(View.GONE, page.panelGroups[4].getVisibility());
    }

    @Test
    public void batterySaverAndDarkModeSlotsShowWhenTheyAreOn() {
        // Power save mode and the night qualifier are set before opening. The battery saver and
        // dark mode slots (4 and 5) must then draw other resources, and slot 5's group must change
        // its background.
        shadowOf(app().getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        RuntimeEnvironment.setQualifiers("+night");
        open();
        assertEquals(2131231147, imageRes(page.iconViews[4]));
        assertEquals(2131231185, imageRes(page.iconViews[5]));
        assertEquals(2131231108, shadowOf(page.panelGroups[5].getBackground()).getCreatedFromResId());
    }

    @Test
    public void tilesAndSlidersShowTheSystemStateAtTheOpening() {
        // The service is started, the state is changed, and only then is the panel opened, so the
        // tiles must read the state at the opening, not when the service starts.
        service = PanelHost.start();
        ShadowSettings.setAirplaneMode(true);
        app().getSystemService(WifiManager.class).setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.System.putInt(app().getContentResolver(), "accelerometer_rotation", 0);
        Settings.System.putInt(app().getContentResolver(), "screen_brightness", 100);
        page = PanelHost.open(service).controlPanel.settingsPage;
        // Per the long-press test below, recovery_panel, download_panel and fastboot_panel lead to
        // the airplane, Wi-Fi and Bluetooth settings. These three backgrounds therefore follow
        // airplane on, Wi-Fi off and Bluetooth on, with the drawable names used as they stand.
        assertEquals(R.drawable.bqs_tile_on, backgroundRes(page.findViewById(R.id.recovery_panel)));
        assertEquals(R.drawable.bairplaneoff, backgroundRes(page.findViewById(R.id.download_panel)));
        assertEquals(R.drawable.bwifion, backgroundRes(page.findViewById(R.id.fastboot_panel)));
        // accelerometer_rotation set to 0 must give the brotateon background.
        assertEquals(R.drawable.brotateon, backgroundRes(page.findViewById(R.id.rotation_panel)));
        // A stored screen_brightness of 100 must put the slider at 400, so the slider does not use
        // the setting's own scale.
        assertEquals(400, page.brightnessSlider.getProgress());
    }

    @Test
    public void timeoutPickerHighlightsTheCurrentTimeout() {
        // SCREEN_OFF_TIMEOUT is in milliseconds, and 60000 must mark tv_time3.
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        open();
        TextView chosen = page.findViewById(R.id.tv_time3);
        TextView other = page.findViewById(R.id.tv_time1);
        // The current choice is shown by a larger text size than the other choices.
        assertTrue(chosen.getTextSize() > other.getTextSize());
    }

    @Test
    public void nowPlayingHeaderFallsBackWhileNothingPlays() {
        open();
        // With nothing playing, the header shows two fallback strings and the play-pause icon
        // shows a fixed resource.
        assertEquals(service.getString(2131952014), page.titleText.getText().toString());
        assertEquals(service.getString(2131952029), page.subtitleText.getText().toString());
        assertEquals(2131231250, imageRes(page.playPauseIcon));
    }

    @Test
    public void volumeSliderFollowsTheMusicVolume() {
        open();
        AudioManager audio = app().getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        // The broadcast carries the stream type and the new value as extras, alongside the volume
        // change already made on the AudioManager.
        app().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", max / 2));
        PanelHost.idle();
        // The slider is scaled to its own maximum, and multiplying before dividing keeps integer
        // precision. For example, with a stream maximum of 15 and a slider maximum of 100, volume
        // 7 gives 100 * 7 / 15 = 46, while dividing 7 / 15 first would give 0.
        assertEquals(page.volumeSlider.getMax() * (max / 2) / max, page.volumeSlider.getProgress());
    }

    @Test
    public void longPressOnAToolSlotOpensTheAppChooser() {
        open();
        // Long-pressing slot 1 must start ChooseAppActivity with a title string and the slot
        // index, and then close the panel.
        page.panelGroups[1].performLongClick();
        Intent chooser = PanelHost.started();
        assertEquals(ChooseAppActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(service.getString(2131952039), chooser.getStringExtra("all_app_title"));
        // The default of -1 tells a missing extra apart from slot 0.
        assertEquals(1, chooser.getIntExtra("index_click", -1));
        assertEquals(View.GONE, service.controlPanel.getVisibility());
    }

    @Test
    public void longPressOpensTheSettingsBehindATile() {
        // 1032 is saved first, so the long press on slot 0 below opens RecordSettingActivity.
        PanelHost.saveSlots(new ActionItemSimple(1032, "", ""), new ActionItemSimple(1000, "", ""),
                new ActionItemSimple(1994, "", ""), new ActionItemSimple(1998, "", ""));
        open();
        // The presses follow one another on the same page without reopening the panel.
        page.findViewById(R.id.cuc_header).performLongClick();
        assertEquals(MusicAppActivity.class.getName(), startedClass());
        page.panelGroups[0].performLongClick();
        assertEquals(RecordSettingActivity.class.getName(), startedClass());
        page.findViewById(R.id.recovery_panel).performLongClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, PanelHost.started().getAction());
        // mobile_data_panel leads to the data roaming settings action.
        page.findViewById(R.id.mobile_data_panel).performLongClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, PanelHost.started().getAction());
        page.findViewById(R.id.download_panel).performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, PanelHost.started().getAction());
        page.findViewById(R.id.fastboot_panel).performLongClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, PanelHost.started().getAction());
    }
}
