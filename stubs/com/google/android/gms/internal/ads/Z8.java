// Stand-in for a Google Mobile Ads SDK flag (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class Z8 {
    public static final Z8 b = new Z8();

    public Object m() {
        return Boolean.FALSE;
    }
}
