// Stand-in for a Google Mobile Ads SDK wrapper (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class iB {
    public iB(mB other) {
    }
}
