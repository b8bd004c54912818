// Stand-in for the ads library's native-ad helpers (no registry serves it): no ad loads, so there is nothing to bind or reset.
package app.companion;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ActivityCompanion {
    private ActivityCompanion() {
    }

    public static void bindAdClickBlocked(NativeAd nativeAd, NativeAdView adView) {
    }

    public static void resetAds(Context context) {
    }
}
