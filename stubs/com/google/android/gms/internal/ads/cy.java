// Stand-in for the Google Mobile Ads SDK's impression type (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public enum cy {
    DEFINED_BY_JAVASCRIPT
}
