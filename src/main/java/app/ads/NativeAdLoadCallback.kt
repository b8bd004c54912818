/*
 * Ad-loader callback for the main screen. A loaded native ad is attached to the screen's ad slot
 * and filled in. A failure empties and collapses the slot.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsManager
import holders.NativeAdViewHolder

/**
 * The main screen's native ad: shown in the screen's ad slot (fr_native_ads) when it loads, the
 * slot emptied and hidden when none does.
 */
class NativeAdLoadCallback(
    private val holder: NativeAdViewHolder,
    private val activity: Activity,
    @Suppress("unused") private val kind: Int
) : AdCallback() {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The holder's view must be a NativeAdView, or this cast throws.
        val adView = holder.view as NativeAdView
        val slot = activity.findViewById<FrameLayout>(R.id.fr_native_ads)
        // Emptying the slot first leaves the ad view as its only child, even when the ad view was
        // already in this slot.
        slot.removeAllViews()
        slot.addView(adView)
        AdsManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    override fun onAdFailedToLoad() {
        val slot = activity.findViewById<FrameLayout>(R.id.fr_native_ads)
        slot.removeAllViews()
        slot.visibility = View.GONE
    }
}
