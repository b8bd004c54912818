/*
 * Captures every argument of a logEvent call so the event can be logged later, when the task runs,
 * by passing them unchanged to MeasurementCore.logEvent.
 */
package measurement;

import android.os.Bundle;

public final class EventTask
implements Runnable {
    public final boolean checkConsent;
    public final String eventName;
    public final long eventTime;
    public final boolean isInternal;
    public final boolean isRealtime;
    public final String origin;
    public final Bundle params;
    public final String referrer;
    public final MeasurementCore service;

    public EventTask(MeasurementCore measurementCore, String origin, String eventName, long eventTime, Bundle params, boolean checkConsent, boolean isRealtime, boolean isInternal) {
        this.origin = origin;
        this.eventName = eventName;
        this.eventTime = eventTime;
        this.params = params;
        this.checkConsent = checkConsent;
        this.isRealtime = isRealtime;
        this.isInternal = isInternal;
        // Tasks built by this constructor always hold a null referrer, so run passes null as the
        // last logEvent argument.
        this.referrer = null;
        this.service = measurementCore;
    }

    @Override
    public final void run() {
        this.service.logEvent(this.origin, this.eventName, this.eventTime, this.params, this.checkConsent, this.isRealtime, this.isInternal, this.referrer);
    }
}
