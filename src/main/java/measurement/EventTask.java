package measurement;

import android.os.Bundle;

/**
 * Makes a single logEvent call with the values captured at construction. The event therefore keeps
 * its original time even if it runs later.
 */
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

    public EventTask(MeasurementCore measurementCore, String string, String string2, long l, Bundle bundle, boolean bl, boolean bl2, boolean bl3) {
        this.origin = string;
        this.eventName = string2;
        this.eventTime = l;
        this.params = bundle;
        this.checkConsent = bl;
        this.isRealtime = bl2;
        this.isInternal = bl3;
        // The only constructor sets no referrer, so logEvent always receives null for it.
        this.referrer = null;
        this.service = measurementCore;
    }

    @Override
    public final void run() {
        this.service.logEvent(this.origin, this.eventName, this.eventTime, this.params, this.checkConsent, this.isRealtime, this.isInternal, this.referrer);
    }
}
