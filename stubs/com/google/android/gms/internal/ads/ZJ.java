// Stand-in for the Google Mobile Ads SDK's provider cache helper (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public final class ZJ {
    public static eK c(eK provider) {
        return provider;
    }
}
