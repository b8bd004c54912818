// Stand-in for a Google Mobile Ads SDK signal source (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class lv implements Wu {
    public lv(Ge collector, Context context, ScheduledExecutorService executor, Ue config, int requestType, Object k, Object j) {
    }
}
