// Stand-in for the Google Mobile Ads SDK's shared helpers (not in the build).
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class gx {
    public static void H(AtomicReference<RuntimeException> pending, RuntimeException error) {}
}
