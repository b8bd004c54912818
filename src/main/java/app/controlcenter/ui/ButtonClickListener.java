/*
 * Handles a click on a connectivity tile. It either opens a system settings screen or toggles
 * Bluetooth, then dismisses the panel. Controllers come from host.settings, where each field is
 * cast to its concrete type. Activities are started from a non-activity context, so they need a
 * new task. For Bluetooth, the state is written back into host.bluetoothEnabled and host.binding,
 * the same field and views that ConnectivityView.refreshStatus sets. Every path ends by dismissing
 * the callback cast to ControlPanel.
 */
package app.controlcenter.ui;

import app.controlcenter.AdSignalFactory;
import app.controlcenter.BluetoothController;
import app.controlcenter.SystemSettingsController;

import app.toggle.PanelControl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

/**
 * One click listener shared by several tiles. action picks the tile: 0 quick action, 1 VPN
 * settings, 2 data roaming settings, 3 Bluetooth toggle, anything else tethering settings.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * ConnectivityView passes 0 for airplane, 1 for VPN, 2 for the mobile network tile, 3 for
     * Bluetooth and 4 for hotspot.
     */
    public final int action;
    /**
     * Supplies the controllers, the service used to start activities, and the binding updated
     * after a Bluetooth change.
     */
    public final ConnectivityView host;
    /**
     * Every branch casts this to ControlPanel, so a listener of another class throws
     * ClassCastException on click.
     */
    public final ControlCenterListener callback;


    public ButtonClickListener(ConnectivityView host, ControlCenterListener callback, int action) {
        this.action = action;
        this.host = host;
        this.callback = callback;
    }


    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (action) {
            // Airplane tile: the quick-action controller opens the airplane settings, and then the
            // panel is dismissed.
            case 0:
                ((SystemSettingsController) host.settings.quickAction).openAirplaneModeSettings();
                ((ControlPanel) callback).dismiss();

                return;
            case 1:
                // The VPN screen starts from the PanelControl's context rather than host.service.
                // That context must be a Context, or the cast throws.
                PanelControl wrapProvider = (PanelControl) host.settings.wrapProvider;
                intent = new Intent("android.settings.VPN_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
                // context such as a service.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) wrapProvider.context).startActivity(intent);
                ((ControlPanel) callback).dismiss();
                return;
            case 2:
                // Data roaming settings, opened from the mobile network tile, start from
                // host.service like the tethering screen below.
                intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                host.service.startActivity(intent);
                ((ControlPanel) callback).dismiss();
                return;
            case 3:

                // 1 means enabled. Any other reported value is treated as off, so the request
                // becomes 1.
                int currentState = ((BluetoothController) host.settings.context).isBluetoothEnabled();
                // For example, a reported 1 gives a request of 0, and a reported 0 gives a request
                // of 1.
                int requestedState = 1;
                if (currentState == 1) {
                    requestedState = 0;
                }
                // The same settings reference is used for the write and the re-read, so both go to
                // settings.context as a BluetoothController.
                AdSignalFactory settings = host.settings;
                ((BluetoothController) settings.context).setBluetoothEnabled(requestedState);
                // On API 31 and below the panel is dismissed before the status text is shown.
                // Above 31 it is dismissed only at the end.
                if (Build.VERSION.SDK_INT <= 31) ((ControlPanel) callback).dismiss();
                // Re-read after the request, so the icon and bluetoothEnabled show the state the
                // controller reports, which may not be the requested one.
                int bluetoothState = ((BluetoothController) settings.context).isBluetoothEnabled();
                // This stores the re-read value as refreshStatus would, so the host field matches
                // the icon until the next refresh.
                host.bluetoothEnabled = bluetoothState;
                Context service = host.service;
                if (bluetoothState == 1) {
                    // These are the same level, drawable and status resources that refreshStatus
                    // uses for this tile.
                    host.binding.bluetoothIcon.setImageLevel(1);
                    host.binding.bluetoothIcon.setImageResource(2131231149);
                    host.binding.bluetoothStatus.setText(2131952112);
                } else {
                    host.binding.bluetoothIcon.setImageLevel(0);
                    host.binding.bluetoothIcon.setImageResource(2131231150);
                    host.binding.bluetoothStatus.setText(service.getString(2131952109));
                }
                // The text is fetched on every SDK, but only the branch for 31 and below shows it.
                String stringResource = service.getString(2131952011);
                boolean requestedOn = false;
                // The status text is flagged by the requested state, not the re-read one.
                if (requestedState == 1) {
                    requestedOn = true;
                }
                // For example, on SDK 31 a request to turn on dismisses first and then shows this
                // text flagged true. On SDK 33 no text is shown and the panel is dismissed here.
                if (Build.VERSION.SDK_INT <= 31) ((ControlPanel) callback).showStatusText(stringResource, requestedOn);
                else ((ControlPanel) callback).dismiss();
                return;
            default:
                // Action 4 from the hotspot tile, and any action not listed above, lands here.
                intent = new Intent();
                // Targets an explicit component, so this only works where that Settings activity
                // exists.
                intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                host.service.startActivity(intent);
                ((ControlPanel) callback).dismiss();

        }
    }
}
