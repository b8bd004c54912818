/*
 * Connects the MediaProjection stop event to the recorder service. Once registered on a
 * projection, it asks the service to stop recording, keeping the recording's lifetime tied to the
 * projection's.
 */
package base;

import android.media.projection.MediaProjection;

import com.calrinia.ios.notificationcenter.applecontrol.service.ScreenRecorderService;

/** Ends the recording when the system or the user stops the screen-capture projection. */
public final class ProjectionStopCallback extends MediaProjection.Callback {
    private final ScreenRecorderService service;

    public ProjectionStopCallback(ScreenRecorderService service) {
        this.service = service;
    }

    @Override
    public void onStop() {
        service.stopRecordingService();
    }
}
