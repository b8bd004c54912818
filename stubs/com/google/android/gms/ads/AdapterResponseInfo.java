// Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo (no registry serves the SDK).
package com.google.android.gms.ads;

public interface AdapterResponseInfo {
    String getAdSourceId();
}
