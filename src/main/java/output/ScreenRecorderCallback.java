/*
 * Pairs the recording service with its output file so that both can be handed on as one value.
 */
package output;

import com.calrinia.ios.notificationcenter.applecontrol.service.ScreenRecorderService;

import java.io.File;

/** Where a recorder reports to: the service that runs it and the file it writes. */
public final class ScreenRecorderCallback {
    /**
     * Both fields are final, so neither can be reassigned after construction.
     */
    public final ScreenRecorderService service;
    public final File outputFile;

    public ScreenRecorderCallback(ScreenRecorderService service, File outputFile) {
        this.service = service;
        this.outputFile = outputFile;
    }
}
