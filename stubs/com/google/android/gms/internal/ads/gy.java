// Stand-in for the Google Mobile Ads SDK's event owner (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public enum gy {
    NONE, NATIVE
}
