// Stand-in for a Google Mobile Ads SDK callback interface (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public interface Fo {
    void c(Object target);
}
