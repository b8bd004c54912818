/*
 * Broadcast receiver that starts ControlCenterService with the startforeground action. It acts
 * only when the stored "is_enable" flag is true, with a missing flag counting as enabled, and when
 * the app holds both the draw-over-apps and write-system-settings permissions; otherwise the
 * broadcast is ignored.
 */
package com.calrinia.ios.notificationcenter.applecontrol.receiver;

import androidx.core.content.ContextCompat;

import state.EnabledState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;

public class AutoRebootReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        boolean enabled = ((SharedPreferences) EnabledState.get(context).preferences).getBoolean("is_enable", true);
        if (enabled && Settings.canDrawOverlays(context) && Settings.System.canWrite(context)) {
            Intent serviceIntent = new Intent(context, ControlCenterService.class);
            serviceIntent.setAction("com.control.iso.action.startforeground");
            // From API 26 a background start must go through startForegroundService, which obliges
            // the service to call startForeground soon after; older releases use a plain
            // startService.
            if (Build.VERSION.SDK_INT >= 26) {
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(context, serviceIntent);
                    return;
                } else {
                    context.startService(serviceIntent);
                    return;
                }
            }
            context.startService(serviceIntent);
        }
    }
}
