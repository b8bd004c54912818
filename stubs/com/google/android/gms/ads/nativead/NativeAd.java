// Stand-in for the Google Mobile Ads SDK's NativeAd (no registry serves the SDK).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

public interface NativeAd {
    ResponseInfo getResponseInfo();
}
