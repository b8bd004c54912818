// Stand-in for the Google Mobile Ads SDK's signal service (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class Xu {
    public Xu(Context context, Ue config, Object tasks, xx callback, jo settings) {
    }
}
