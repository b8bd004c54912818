// Stand-in for the nlbn ads library's ad callback (no registry serves it).
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdCallback {
    public void onNativeAdLoaded(NativeAd nativeAd) {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }
}
