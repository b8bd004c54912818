// Stand-in for a Google Mobile Ads SDK flag (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class E8 {
    public static final E8 d = new E8();

    public Object m() {
        return "";
    }
}
