/*
 * Carries its three values in public fields with no constructor of its own, so they stay null or 0
 * until a caller assigns them.
 */
package request;

import android.content.Intent;

import com.calrinia.ios.notificationcenter.applecontrol.service.ScreenRecorderService;

/**
 * A screen-capture grant on its way to the recorder: the service that asked, and the result code
 * and data of the capture permission. MultiDelegate.startCapturing starts recording with it once
 * the encoders are known.
 */
public final class ProjectionRequest {
    public ScreenRecorderService context;
    public int resultCode;
    public Intent data;
}
