// Stand-in for a Google Mobile Ads SDK signal source (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class Us implements Wu {
    public Us(ScheduledExecutorService executor) {
    }
}
