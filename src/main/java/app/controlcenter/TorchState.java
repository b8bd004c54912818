/*
 * A mutable holder for the torch's on/off flag and its camera service.
 */
package app.controlcenter;

import android.content.Context;
import android.hardware.camera2.CameraManager;

/**
 * The torch state: the Context, whether the torch is on, and the CameraManager, looked up on first
 * use by FlashlightTask.
 */
public final class TorchState {
    public final Context context;
    public boolean torchOn;
    public CameraManager cameraManager;

    /**
     * kind is ignored, torchOn starts false and cameraManager starts null.
     */
    public TorchState(Context context, int kind) {
        this.context = context;
    }
}
