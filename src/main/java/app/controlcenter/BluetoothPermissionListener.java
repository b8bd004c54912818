/*
 * Handles the result of the BLUETOOTH_CONNECT request made by BluetoothController. A denial and a
 * rationale prompt are handled the same way. At SDK 31 or below the Bluetooth settings screen
 * opens. Above 31, an error toast is shown and this app's details page in system settings opens so
 * the user can grant the permission by hand. A grant only logs and changes no Bluetooth state.
 */
package app.controlcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.calrinia.ios.notificationcenter.applecontrol.R;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class BluetoothPermissionListener implements PermissionListener {
    /**
     * Supplies both the context used for toasts and activities and the openBluetoothSettings
     * fallback.
     */
    public final BluetoothController owner;

    public BluetoothPermissionListener(BluetoothController bluetoothController) {
        this.owner = bluetoothController;
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        BluetoothController bluetoothController = this.owner;
        // Uses the same SDK 31 threshold as BluetoothController.setBluetoothEnabled, so both
        // choose the same fallback.
        if (Build.VERSION.SDK_INT <= 31) {
            bluetoothController.openBluetoothSettings();
            return;
        }
        Toast.makeText(bluetoothController.context, bluetoothController.context.getString(R.string.bluetooth_connect_error), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package URI made from this app's own package name makes the details screen open for
        // this app.
        intent.setData(Uri.fromParts("package", bluetoothController.context.getPackageName(), null));
        // FLAG_ACTIVITY_NEW_TASK is needed because the controller's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bluetoothController.context.startActivity(intent);
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        Log.d("ntt", "onPermissionGranted: ");
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Repeats the denial handling exactly. The permission token is neither continued nor
        // cancelled.
        BluetoothController bluetoothController = this.owner;
        if (Build.VERSION.SDK_INT <= 31) {
            bluetoothController.openBluetoothSettings();
            return;
        }
        Toast.makeText(bluetoothController.context, bluetoothController.context.getString(R.string.bluetooth_connect_error), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", bluetoothController.context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bluetoothController.context.startActivity(intent);
    }
}
