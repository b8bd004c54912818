// Stand-in for a Google Mobile Ads SDK timed signal task (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public class Bu implements Wu {
    public Bu(Wu source, long timeout, ScheduledExecutorService executor) {
    }
}
