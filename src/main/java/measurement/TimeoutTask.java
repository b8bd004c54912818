/*
 * Applies a duration to MeasurementCore along one of two paths. Type 0 stores it as the session
 * timeout and logs it. Any other type refreshes the session with it and then starts a fetch on the
 * task queue.
 */
package measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutTask
implements Runnable {
    public final int type;
    public final long duration;
    public final MeasurementCore service;

    public TimeoutTask(MeasurementCore measurementCore, long duration, int type) {
        this.type = type;
        this.duration = duration;
        this.service = measurementCore;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                this.service.getSessionManager().sessionTimeout.set(this.duration);
                this.service.getLogger().infoLog.log(this.duration, "Session timeout duration set");
                return;
            }
            default: {
                this.service.refreshSession(this.duration, true);
                // A fresh AtomicReference is passed and not kept.
                this.service.getTaskQueue().fetch(new AtomicReference<>());
                return;
            }
        }
    }
}
