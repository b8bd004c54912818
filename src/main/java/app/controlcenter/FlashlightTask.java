package app.controlcenter;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.manager.r_2;

// Mode 0 turns the torch off, any other mode turns it on.
public final class FlashlightTask extends AsyncTask {
    public int mode;
    public final r_2 controller;

    /**
     * Defaults to mode 0, the torch-off task.
     */
    public FlashlightTask(r_2 controller) {
        this(controller, 0);
    }

    public FlashlightTask(r_2 controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    /**
     * The second argument only selects this overload; it yields mode 1, the torch-on task.
     */
    public FlashlightTask(r_2 controller, Object ignored) {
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
                // The on branch of onPostExecute unboxes this value, so it must not be null there.
                obj = Boolean.valueOf(true);
                break;
        }
        return obj;
    }

    @Override
    public final void onPostExecute(Object obj) {
        r_2 controller = this.controller;
        switch (this.mode) {
            case 0:
                super.onPostExecute(obj);
                // The CameraManager is looked up once and cached on the controller for later
                // calls.
                if (controller.f == null) {
                    controller.f = (CameraManager) ((Context) controller.c).getSystemService("camera");
                }
                try {
                    CameraManager cameraManager = (CameraManager) controller.f;
                    // Always uses the first camera id; an empty id list throws
                    // ArrayIndexOutOfBoundsException, which this catch does not handle.
                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
                } catch (CameraAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return;
            default:
                Boolean enabled = (Boolean) obj;
                super.onPostExecute(enabled);
                if (enabled.booleanValue()) {
                    if (controller.f == null) {
                        controller.f = (CameraManager) ((Context) controller.c).getSystemService("camera");
                    }
                    try {
                        CameraManager cameraManager = (CameraManager) controller.f;
                        cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
                    } catch (CameraAccessException | IllegalArgumentException e2) {
                        e2.printStackTrace();
                    }
                }
                return;
        }
    }
}
