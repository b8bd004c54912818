/*
 * Places a loaded native ad view in the language activity's ad container and fills it through
 * AdsManager. Both kinds render the same way. Only kind 0 sets the activity's adLoaded flag on
 * load and clears it on dismissal.
 */
package app.language

import app.ads.AdCallback
import android.view.View
import com.calrinia.ios.notificationcenter.applecontrol.ui.language.LanguageActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.nlbn.ads.util.AdsManager

/**
 * A kind of 0 also keeps the activity's adLoaded flag in step; other values only render the ad.
 */
class NativeAdListener(val activity: LanguageActivity, val container: View, val kind: Int) : AdCallback() {

    public override fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (this.kind != 0) {
            try {
                // Clearing first removes any earlier ad view. It also avoids re-adding a view the
                // container already holds, which addView rejects with IllegalStateException.
                activity.binding.adContainer.removeAllViews()
                activity.binding.adContainer.addView(this.container)
                AdsManager.getInstance()
                .populateNativeAdView(
                    nativeAd,
                    this.container as NativeAdView,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Set before rendering, so the flag stays true even if the rendering below fails and
            // the exception is only printed.
            activity.adLoaded = true
            try {
                activity.binding.adContainer.removeAllViews()
                activity.binding.adContainer.addView(this.container)
                AdsManager.getInstance()
                .populateNativeAdView(
                    nativeAd,
                    this.container as NativeAdView,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only kind 0 resets the flag, matching where it was set.
     */
    public override fun onAdDismissed() {
        if (this.kind == 0) {
            activity.adLoaded = false
        }
    }
}
