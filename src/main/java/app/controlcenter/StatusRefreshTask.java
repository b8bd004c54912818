/*
 * Runs in one of two modes on an AsyncTask. Mode 0, from the Context constructors, writes a screen
 * brightness value into system settings in the background. Mode 1, from the ControlCenterView
 * constructor, reads the brightness, music volume, airplane mode, active network type, Wi-Fi,
 * Bluetooth, auto-rotate and silent state in the background into the view's fields. onPostExecute
 * then copies those fields into the sliders and icons on the UI thread. viewRef holds either a
 * view or a context, and every access calls get() again.
 */
package app.controlcenter;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.provider.Settings;

import app.controlcenter.ui.ControlCenterView;
import com.calrinia.ios.notificationcenter.applecontrol.R;

import java.lang.ref.WeakReference;

public final class StatusRefreshTask extends AsyncTask {
    /**
     * 0 writes brightness. In doInBackground any other value refreshes, while onPostExecute
     * updates the UI only for exactly 1.
     */
    public int mode;
    /**
     * A weak reference, so a pending task does not keep the view or context from being collected.
     */
    public final WeakReference viewRef;

    public StatusRefreshTask(ControlCenterView controlCenterView) {
        super();
        mode = 1;
        this.viewRef = new WeakReference(controlCenterView);
    }

    public StatusRefreshTask(Context context) {
        super();
        mode = 0;
        this.viewRef = new WeakReference(context);
    }

    /**
     * The mode argument is not used; this constructor always yields mode 0.
     */
    public StatusRefreshTask(Context context, int mode) {
        this(context);
        this.mode = 0;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        // Mode 0 needs an Integer array with the brightness at index 0, for example execute(128).
        switch (this.mode) {
            case 0:
                Integer[] values = (Integer[]) args;
                try {
                    // Writing system settings throws SecurityException when the app lacks the
                    // write-settings permission; that is logged and the task ends with null.
                    Settings.System.putInt(((Context) this.viewRef.get()).getContentResolver(), "screen_brightness", values[0]);
                    return null;
                } catch (IllegalStateException | SecurityException e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                // From here on viewRef must hold a ControlCenterView, so mode 1 only works with
                // the view constructor.
                ControlCenterView controlCenterView = (ControlCenterView) this.viewRef.get();
                // The brightness control's source is cast to a Context only to reach its content
                // resolver.
                app.toggle.PanelControl holder = (app.toggle.PanelControl) ((ControlCenterView) this.viewRef.get()).controller.brightness;
                int brightness;
                try {
                    // A missing brightness setting is read as 0 rather than failing the refresh.
                    brightness = Settings.System.getInt(((Context) holder.source).getContentResolver(), "screen_brightness");
                } catch (Settings.SettingNotFoundException unused) {
                    brightness = 0;
                }
                controlCenterView.screenBrightness = brightness;
                ControlCenterView controlCenterView2 = (ControlCenterView) this.viewRef.get();
                int streamVolume = ((AudioManager) ((app.toggle.PanelControl) ((ControlCenterView) this.viewRef.get()).controller.volume).source).getStreamVolume(AudioManager.STREAM_MUSIC);
                // Multiplying before dividing keeps integer precision. With slider max 100 and
                // music volume 7 of 15: 700 / 15 = 46.
                controlCenterView2.musicVolumeLevel = (((ControlCenterView) this.viewRef.get()).ringerSlider.getMax() * streamVolume) / ((app.toggle.PanelControl) ((ControlCenterView) this.viewRef.get()).controller.volume).getMaxVolume(AudioManager.STREAM_MUSIC);
                ((ControlCenterView) this.viewRef.get()).airplaneModeOn = Settings.System.getInt(((Context) ((SystemSettingsController) ((ControlCenterView) this.viewRef.get()).controller.airplaneMode).context).getContentResolver(), "airplane_mode_on", 0) != 0 ? 1 : 0;
                // airplaneModeOn is 1 when airplane mode is on. mobileDataOn is 1 only for an active
                // mobile connection. wifiOn reflects Wi-Fi, bluetoothOn Bluetooth.
                // rotationLocked is inverted: 1 when auto-rotate is off.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((NetworkState) ((ControlCenterView) this.viewRef.get()).controller.mobileData).connectivityManager).getActiveNetworkInfo();
                // Type 0 is a mobile connection, type 1 is Wi-Fi
                boolean booleanValue = (activeNetworkInfo == null ? Boolean.FALSE
                        : activeNetworkInfo.getType() == 1 ? Boolean.FALSE
                        : activeNetworkInfo.getType() == 0 ? Boolean.TRUE : Boolean.FALSE).booleanValue();
                ((ControlCenterView) this.viewRef.get()).mobileDataOn = booleanValue ? 1 : 0;
                ((ControlCenterView) this.viewRef.get()).wifiOn = ((WifiManager) ((app.toggle.PanelControl) ((ControlCenterView) this.viewRef.get()).controller.wifi).source).isWifiEnabled() ? 1 : 0;
                ((ControlCenterView) this.viewRef.get()).bluetoothOn = ((BluetoothController) ((ControlCenterView) this.viewRef.get()).controller.bluetooth).isBluetoothEnabled();
                ((ControlCenterView) this.viewRef.get()).rotationLocked = ((SystemSettingsController) ((ControlCenterView) this.viewRef.get()).controller.rotation).isAutoRotateEnabled() == 0 ? 1 : 0;
                ((ControlCenterView) this.viewRef.get()).silentModeOn = ((app.toggle.PanelControl) ((ControlCenterView) this.viewRef.get()).controller.statusToggle).isSilent();
                // Both modes return null, so onPostExecute receives no result and works only from
                // the view's fields.
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Runs on the UI thread after doInBackground, so widgets are touched only here.
        switch (this.mode) {
            case 1:
                Void result = (Void) obj;
                // After this, the brightness and volume sliders are set to screenBrightness times
                // 4 (brightness 25 gives progress 100), the ringer slider gets musicVolumeLevel,
                // and each state icon takes one of the 0 or 1 fields as its image level.
                super.onPostExecute(result);
                ((ControlCenterView) this.viewRef.get()).brightnessSlider.setProgress(((ControlCenterView) this.viewRef.get()).screenBrightness * 4);
                ((ControlCenterView) this.viewRef.get()).volumeSlider.setProgress(((ControlCenterView) this.viewRef.get()).screenBrightness * 4);
                ((ControlCenterView) this.viewRef.get()).ringerSlider.setProgress(((ControlCenterView) this.viewRef.get()).musicVolumeLevel);
                ((ControlCenterView) this.viewRef.get()).airplaneStateIcon.setImageLevel(((ControlCenterView) this.viewRef.get()).airplaneModeOn);
                ((ControlCenterView) this.viewRef.get()).mobileDataStateIcon.setImageLevel(((ControlCenterView) this.viewRef.get()).mobileDataOn);
                ((ControlCenterView) this.viewRef.get()).wifiStateIcon.setImageLevel(((ControlCenterView) this.viewRef.get()).wifiOn);
                ((ControlCenterView) this.viewRef.get()).bluetoothStateIcon.setImageLevel(((ControlCenterView) this.viewRef.get()).bluetoothOn);
                ((ControlCenterView) this.viewRef.get()).rotationLockIcon.setImageLevel(((ControlCenterView) this.viewRef.get()).rotationLocked);
                ((ControlCenterView) this.viewRef.get()).dndIcon.setImageLevel(((ControlCenterView) this.viewRef.get()).rotationLocked);
                // silentModeOn picks one of two sets of icon, text and background for the status
                // toggle.
                if (((ControlCenterView) this.viewRef.get()).silentModeOn) {
                    ((ControlCenterView) this.viewRef.get()).silentIcon.setImageResource(R.drawable.accessconsent_spinner);
                    ((ControlCenterView) this.viewRef.get()).silentLabel.setText(((ControlCenterView) this.viewRef.get()).service.getString(R.string.tw_string_acc_com_bright_on));
                    ((ControlCenterView) this.viewRef.get()).silentButton2.setBackgroundResource(R.drawable.quick_panel_blocking_rect_background);
                    return;
                }
                ((ControlCenterView) this.viewRef.get()).silentIcon.setImageResource(R.drawable.accessconsent_progressbar_if);
                ((ControlCenterView) this.viewRef.get()).silentLabel.setText(((ControlCenterView) this.viewRef.get()).service.getString(R.string.apache_ftp));
                ((ControlCenterView) this.viewRef.get()).silentButton2.setBackgroundResource(R.drawable.quick_panel_blocking_circle_background);
                return;
            // Mode 0 has no UI to update.
            default:
                super.onPostExecute(obj);
                return;
        }
    }
}
