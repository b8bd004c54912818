// Stand-in for a Google Mobile Ads SDK source list (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class ZA {
    public static ZA w(Wu a, Wu b, Wu c, Wu d, Wu e, Wu f, Wu[] rest) {
        return new ZA();
    }
}
