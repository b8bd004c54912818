/*
 * Switches the device torch from an AsyncTask whose background step only logs and picks a result;
 * the camera call itself runs in onPostExecute on the main thread. The one-argument constructor
 * gives mode 0 (off) and the Object constructor gives mode 1 (on). The CameraManager is fetched on
 * first use and stored on the shared TorchState, so later tasks reuse it.
 */
package app.controlcenter;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.util.Log;

// Mode 0 turns the torch off, any other mode turns it on.
public final class FlashlightTask extends AsyncTask {
    public int mode;
    public final TorchState controller;

    public FlashlightTask(TorchState controller) {
        this(controller, 0);
    }

    public FlashlightTask(TorchState controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    /**
     * The second argument is not read; it only selects mode 1.
     */
    public FlashlightTask(TorchState controller, Object ignored) {
        this(controller, 1);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Object obj = null;
        switch (this.mode) {
            case 0:
                Log.d("TEST", "Task OFF Flashlight");
                break;
            default:
                Log.d("TEST", "Task ON Flashlight");
                // The on path returns TRUE so the check in onPostExecute passes; the off path
                // returns null, which mode 0 never reads.
                obj = Boolean.valueOf(true);
                break;
        }
        return obj;
    }

    @Override
    public final void onPostExecute(Object obj) {
        TorchState controller = this.controller;
        switch (this.mode) {
            case 0:
                super.onPostExecute(obj);
                if (controller.cameraManager == null) {
                    controller.cameraManager = (CameraManager) ((Context) controller.context).getSystemService("camera");
                }
                try {
                    CameraManager cameraManager = (CameraManager) controller.cameraManager;
                    // Uses the torch of the first camera ID; an access error is printed and the
                    // task ends without changing the torch.
                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
                } catch (CameraAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return;
            default:
                Boolean enabled = (Boolean) obj;
                super.onPostExecute(enabled);
                if (enabled.booleanValue()) {
                    if (controller.cameraManager == null) {
                        controller.cameraManager = (CameraManager) ((Context) controller.context).getSystemService("camera");
                    }
                    try {
                        CameraManager cameraManager = (CameraManager) controller.cameraManager;
                        cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
                    } catch (CameraAccessException | IllegalArgumentException e2) {
                        e2.printStackTrace();
                    }
                }
                return;
        }
    }
}
