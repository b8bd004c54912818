/*
 * Switches and reads a few system settings. The two-argument constructor stores a Context for the
 * airplane-mode settings screen and the auto-rotate read. The one-argument constructor stores a
 * TorchState for flashlight control. Each method casts the shared field to the type it needs, so
 * callers must use only the methods that match the constructor they used.
 */
package app.controlcenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.calrinia.ios.notificationcenter.applecontrol.R;

public final class SystemSettingsController {
    // A Context, or the torch state (TorchState) when built from a Context alone
    public final Object context;

    /**
     * kind is not used.
     */
    public SystemSettingsController(Context context, int kind) {
        this.context = context;
    }

    public SystemSettingsController(Context context) {
        // Only this constructor supports setTorchEnabled.
        this.context = new TorchState(context, 2);
    }

    public final void openAirplaneModeSettings() {
        try {
            Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) this.context).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Devices without an airplane-mode settings screen get an error toast instead of a
            // crash.
            Context context = (Context) this.context;
            Toast.makeText(context, context.getString(R.string.airplane_settings_error), Toast.LENGTH_SHORT).show();
        }
    }

    public final int isAutoRotateEnabled() {
        try {
            // Returns the raw setting, 1 when auto-rotate is on and 0 when it is off; a missing
            // setting also gives 0.
            return Settings.System.getInt(((Context) this.context).getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void setTorchEnabled(boolean enabled) {
        // Throws ClassCastException when the controller was built with a plain Context.
        TorchState torchState = (TorchState) this.context;
        if (enabled) {
            torchState.torchOn = true;
            new FlashlightTask(torchState, null).execute(new Void[0]);
        } else {
            torchState.torchOn = false;
            new FlashlightTask(torchState).execute(new Void[0]);
        }
    }
}
