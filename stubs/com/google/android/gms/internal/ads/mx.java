// Stand-in for the Google Mobile Ads SDK's signal stage keys (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public enum mx {
    GMS_SIGNALS, BUILD_URL, HTTP, PRE_PROCESS
}
