// Stand-in for a Google Mobile Ads SDK provider interface (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public interface iK {
    Object a();
}
