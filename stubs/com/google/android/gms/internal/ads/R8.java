// Stand-in for a Google Mobile Ads SDK flag (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class R8 {
    public static final R8 a = new R8();

    public Object m() {
        return Boolean.FALSE;
    }
}
