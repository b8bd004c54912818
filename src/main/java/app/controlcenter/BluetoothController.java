/*
 * Reads and switches the device's Bluetooth adapter for a given Context, and falls back to the
 * system Bluetooth settings screen or a runtime BLUETOOTH_CONNECT request when direct control is
 * not possible. setBluetoothEnabled picks its path by SDK level and permission. At SDK 31 or
 * below, a granted permission toggles the adapter directly. Above 31, it toggles the adapter and
 * also starts the system enable or disable request. Permission requests go through Dexter, and
 * their outcome is handled by BluetoothPermissionListener, which calls back into
 * openBluetoothSettings.
 */
package app.controlcenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calrinia.ios.notificationcenter.applecontrol.R;

import com.karumi.dexter.Dexter;

public final class BluetoothController {
    public final BluetoothAdapter adapter;
    public final Context context;

    public BluetoothController(Context context) {
        // The default adapter is null on devices without Bluetooth, so every method here has to
        // cope with a null adapter.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.context = context;
    }

    public final void openBluetoothSettings() {
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        // The context may not be an activity, and starting an activity from a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    /**
     * Returns 1 or 0 rather than a boolean, so StatusRefreshTask can use the result directly as an
     * icon image level.
     */
    public final int isBluetoothEnabled() {
        try {
            // A null adapter throws here, and that is reported as 0 (off).
            return this.adapter.isEnabled() ? 1 : 0;
        } catch (NullPointerException unused) {
            return 0;
        }
    }

    public final void requestConnectPermission() {
        // After a grant the listener only logs, so the caller must invoke setBluetoothEnabled
        // again for the change to take effect.
        Dexter.withContext(this.context).withPermission("android.permission.BLUETOOTH_CONNECT").withListener(new BluetoothPermissionListener(this)).check();
    }

    public final void setBluetoothEnabled(int state) {
        int sdk = Build.VERSION.SDK_INT;
        BluetoothAdapter bluetoothAdapter = this.adapter;
        Context context = this.context;
        // For example, at SDK 30 without the permission the settings screen opens, and at SDK 31
        // without it Dexter asks for the permission.
        if (sdk <= 31) {
            Log.d("ntt", "setBluetooth: " + bluetoothAdapter);
            if (bluetoothAdapter == null) {
                Toast.makeText(context, context.getString(R.string.no_bluetooth), Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
                try {
                    // A result of 0 is PackageManager.PERMISSION_GRANTED.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0) {
                        bluetoothAdapter.disable();
                    } else if (sdk < 31) {
                        openBluetoothSettings();
                    } else {
                        requestConnectPermission();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0) {
                        bluetoothAdapter.enable();
                    } else if (sdk < 31) {
                        openBluetoothSettings();
                    } else {
                        requestConnectPermission();
                    }
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                }
            }
        } else if (bluetoothAdapter == null) {
            Toast.makeText(context, context.getString(R.string.no_bluetooth), Toast.LENGTH_SHORT).show();
        } else if (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != 0) {
            Log.d("ntt", "setBluetooth: BlueTooth Connect");
            requestConnectPermission();
        } else if (state == 0) {
            try {
                Log.d("ntt", "setBluetooth: disable");
                bluetoothAdapter.disable();
                // After calling disable, the system disable request is also started so the user
                // sees the change prompted by the platform; the enable branch does the same.
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_DISABLE");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            }
        } else {
            try {
                Log.d("ntt", "setBluetooth: enable");
                bluetoothAdapter.enable();
                Intent intent2 = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            } catch (NullPointerException e4) {
                e4.printStackTrace();
            }
        }
    }
}
