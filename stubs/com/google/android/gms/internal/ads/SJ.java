// Stand-in for a Google Mobile Ads SDK internal (not served by any registry).
package com.google.android.gms.internal.ads;

public final class SJ {
    public SJ(String name, int kind) {
    }
}
