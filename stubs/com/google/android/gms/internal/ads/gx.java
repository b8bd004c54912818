// Stand-in for the Google Mobile Ads SDK's check helpers (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class gx {
    public static void k0(Object value) {
    }

    public static LinkedHashMap d0(int expectedSize) {
        return new LinkedHashMap();
    }

    public static void E(eK provider, String name) {
    }

    public static void H(AtomicReference pending, RuntimeException e) {
    }
}
