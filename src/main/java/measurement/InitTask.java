/*
 * Completes an initialization step on MeasurementCore when run. It stores the new EventParams,
 * then refreshes the session from previousTime only when the default flag is off. Finally it
 * initializes and finishes with both parameter sets.
 */
package measurement;

import com.google.android.gms.internal.measurement.p3_2;

public final class InitTask
implements Runnable {
    public final boolean enabled;
    public final EventParams otherParams;
    public final EventParams params;
    public final long previousTime;
    public final MeasurementCore service;
    public final long timestamp;

    public InitTask(MeasurementCore measurementCore, EventParams params, long previousTime, long timestamp, boolean enabled, EventParams otherParams) {
        this.params = params;
        this.previousTime = previousTime;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.otherParams = otherParams;
        this.service = measurementCore;
    }

    @Override
    public final void run() {
        MeasurementCore measurementCore = this.service;
        EventParams eventParams = this.params;
        measurementCore.setEventParams(eventParams);
        p3_2.a();
        if (!measurementCore.getFlags().isEnabled(null, Flags.defaultFlag)) {
            measurementCore.refreshSession(this.previousTime, false);
        }
        // initParams receives timestamp, not previousTime; previousTime is used only for the
        // conditional refresh above.
        MeasurementCore.initParams(this.service, this.params, this.timestamp, true, this.enabled);
        MeasurementCore.finishInit(measurementCore, eventParams, this.otherParams);
    }
}
