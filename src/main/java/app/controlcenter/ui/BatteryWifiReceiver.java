/*
 * Receives broadcasts for a ControlPanel and updates its status indicators. With type 0 it reads
 * the battery extras and picks a battery icon. With any other type it passes a Wi-Fi RSSI change
 * to the panel, but only while the panel's lastState is 1.
 */
package app.controlcenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BatteryWifiReceiver extends BroadcastReceiver {
    public final int type;
    public final ControlPanel owner;

    public BatteryWifiReceiver( ControlPanel owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onReceive( Context context, Intent intent) {
        switch (type) {
            case 0:
                int status = intent.getIntExtra("status", -1);
                // Missing extras default to -1, so if both are absent the result is 100. For
                // example, level 45 with scale 100 gives 45.0.
                float percent = (((float) intent.getIntExtra("level", -1)) / ((float) intent.getIntExtra("scale", -1))) * 100.0f;
                // 2 = charging, 3 = discharging, 4 = not charging
                if (status != 2) {
                    // Any other status leaves the icon as it is.
                    if (status == 3 || status == 4) {
                        // The three bands are 80–100, 20 up to 80, and everything else. For
                        // example, 55% picks the middle icon.
                        if (percent >= 80.0f && percent <= 100.0f) {
                            owner.batteryIcon.setBackgroundResource(2131231201);
                        } else if (percent >= 20.0f && percent < 80.0f) {
                            owner.batteryIcon.setBackgroundResource(2131231224);
                        } else {
                            owner.batteryIcon.setBackgroundResource(2131231218);
                        }
                    }
                } else if (percent >= 80.0f && percent <= 100.0f) {
                    owner.batteryIcon.setBackgroundResource(2131231202);
                } else if (percent >= 20.0f && percent < 80.0f) {
                    owner.batteryIcon.setBackgroundResource(2131231225);
                } else {
                    owner.batteryIcon.setBackgroundResource(2131231219);
                }
                return;
            default:
                if (intent.getAction().equals("android.net.wifi.RSSI_CHANGED")) {
                    int rssi = intent.getIntExtra("newRssi", 0);
                    // The reading is dropped unless lastState is 1.
                    if (owner.lastState == 1) {
                        owner.setStatusWifi(rssi);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
