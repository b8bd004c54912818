// Stand-in for the Google Mobile Ads SDK's check and log helpers (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public final class yG {
    public static void p(Object value) {
    }

    public static void q(String message, int value, String tag) {
    }
}
