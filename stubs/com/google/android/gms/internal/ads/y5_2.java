// Stand-in for a Google Mobile Ads SDK receiver target (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public interface y5_2 {
    void c();
}
