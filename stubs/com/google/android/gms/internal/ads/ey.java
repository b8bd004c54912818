// Stand-in for the Google Mobile Ads SDK's creative type (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public enum ey {
    DEFINED_BY_JAVASCRIPT
}
