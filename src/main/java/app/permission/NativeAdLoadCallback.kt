/*
 * Receives the outcome of a native ad request for PermissionActivity and places the ad into the
 * activity's nativeAdContainer. The position code chosen by the caller changes behavior in only
 * two places: code 1 guards the display path with a try/catch, and on failure code 1 clears
 * nativeAdContainer while the rest clear frNativeAds. Every code inflates the same layout, so its
 * root view must be a NativeAdView for the cast to succeed.
 */
package app.permission

import android.view.LayoutInflater
import app.ads.AdCallback
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.nlbn.ads.util.AdsManager

class NativeAdLoadCallback(
    private val activity: PermissionActivity,
    private val positionCode: Int
) : AdCallback() {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {

        when (positionCode) {
            0 -> {
                val nativeAdView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_native_option_exit, null)
                // Removing the old views first keeps a single ad in the container when a reload
                // arrives after an earlier ad was shown.
                activity.binding.nativeAdContainer.removeAllViews()
                activity.binding.nativeAdContainer.addView(nativeAdView)
                // The cast throws ClassCastException if the inflated root is not a NativeAdView.
                // Only code 1 catches that; the other codes let it leave the callback.
                AdsManager.getInstance().populateNativeAdView(nativeAd, nativeAdView as NativeAdView)
            }

            1 -> {
                try {
                    val nativeAdView = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_native_option_exit, null)
                    activity.binding.nativeAdContainer.removeAllViews()
                    activity.binding.nativeAdContainer.addView(nativeAdView)
                    AdsManager.getInstance().populateNativeAdView(nativeAd, nativeAdView as NativeAdView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> {
                val nativeAdView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_native_option_exit, null)
                activity.binding.nativeAdContainer.removeAllViews()
                activity.binding.nativeAdContainer.addView(nativeAdView)
                AdsManager.getInstance().populateNativeAdView(nativeAd, nativeAdView as NativeAdView)
            }

            3 -> {
                val nativeAdView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_native_option_exit, null)
                activity.binding.nativeAdContainer.removeAllViews()
                activity.binding.nativeAdContainer.addView(nativeAdView)
                AdsManager.getInstance().populateNativeAdView(nativeAd, nativeAdView as NativeAdView)
            }

            else -> {

                // PermissionButtonClickListener passes 4 for write settings, which falls into this
                // branch along with any other unlisted code.
                val nativeAdView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_native_option_exit, null)

                activity.binding.nativeAdContainer.removeAllViews()
                activity.binding.nativeAdContainer.addView(nativeAdView)
                AdsManager.getInstance().populateNativeAdView(nativeAd, nativeAdView as NativeAdView)
            }
        }
    }

    /**
     * Code 1 empties nativeAdContainer, the view that onNativeAdLoaded fills. Every other code empties
     * frNativeAds instead.
     */
    override fun onAdFailedToLoad() {
        when (positionCode) {
            0 -> {
                activity.binding.frNativeAds.removeAllViews()
            }

            1 -> {
                activity.binding.nativeAdContainer.removeAllViews()
            }

            2 -> {
                activity.binding.frNativeAds.removeAllViews()
            }

            3 -> {
                activity.binding.frNativeAds.removeAllViews()
            }

            else -> {
                activity.binding.frNativeAds.removeAllViews()
            }
        }
    }
}
