// Stand-in for the Google Mobile Ads SDK's network type observer (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class or {
    public static void g(or observer, int networkType) {
    }
}
