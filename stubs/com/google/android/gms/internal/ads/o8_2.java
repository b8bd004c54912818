// Stand-in for the Google Mobile Ads SDK's flag table (not in the build).
package com.google.android.gms.internal.ads;

public final class o8_2 {
    public static Object Pa;
}
