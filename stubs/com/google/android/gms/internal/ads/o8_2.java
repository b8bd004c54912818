// Stand-in for the Google Mobile Ads SDK's flag keys (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public final class o8_2 {
    public static final h8_2 K9 = new h8_2(false);
    public static final h8_2 P9 = new h8_2("");
    public static final h8_2 T3 = new h8_2(0L);
    public static final h8_2 Pa = new h8_2(false);
}
