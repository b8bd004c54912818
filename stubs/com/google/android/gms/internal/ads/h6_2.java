// Stand-in for a Google Mobile Ads SDK receiver target (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public interface h6_2 {
    void c(int reason);
}
