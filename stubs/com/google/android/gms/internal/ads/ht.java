// Stand-in for a Google Mobile Ads SDK signal source (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class ht implements Wu {
    public ht(Oe provider, ScheduledExecutorService executor, Ue config) {
    }

    public ht(Oe provider, ScheduledExecutorService executor, Ue config, int kind) {
    }
}
