/*
 * Routes the result of one native ad request to the screen that asked for it. The target is the
 * requester and the type says which class it is, so each branch casts target and then shows the ad
 * or cleans up the container. Types 1, 2 and 6 to 10 pass the ad to the screen's own showNativeAd,
 * and type 0 uses GuideDialog.populateNativeAd. Types 3, 4, 5 and 11 inflate a NativeAdView here,
 * replace the container's children with it and bind it through AdsManager. Any other type stores
 * the ad in AppUtils.nativeAdPrimary. If target and type do not match, the cast throws
 * ClassCastException.
 */
package app.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ads.AdCallback
import app.common.AppUtils
import app.companion.ActivityCompanion
import app.remote.RemoteConfig
import app.ui2.ExitDialogFragment
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.language.LanguageActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.ActiveControlCenterActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionInAppActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.position.PositionActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro.NorroTro
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.tutorial.TutorialActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.uninstall.UninstallActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.nlbn.ads.util.AdsManager

// The type selects the screen (or cache slot) the native ad belongs to.
class NativeAdCallback(val target: Any, val type: Int) : AdCallback() {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (this.type) {
            0 -> {
                (this.target as GuideDialog).populateNativeAd(nativeAd)
            }

            1 -> {
                val activity = this.target as BackgroundActivity
                activity.showNativeAd(nativeAd)
            }

            2 -> {
                val activity = this.target as CustomizationActivity
                activity.showNativeAd(nativeAd)
            }

            3 -> {
                // Only this branch is wrapped in try/catch, so a failure while inflating, reading
                // the binding or binding the ad is printed and the ad is simply not shown.
                try {
                    val activity = this.target as LanguageActivity
                    // The language screen uses its own layout whatever the full-native switch
                    // says.
                    var view: View? = LayoutInflater.from(activity).inflate(R.layout.layout_native_language, null)
                    val frAds = activity.binding.adContainer
                    frAds.removeAllViews()
                    frAds.addView(view)
                    AdsManager.getInstance()
                    .populateNativeAdView(nativeAd, view as NativeAdView)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            4 -> {
                val fragment = this.target as ExitDialogFragment
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the ad arrives.
                var view: View? = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.layout_ad_unified, null)
                val adView = view as NativeAdView
                // isSuccessExit is also set true in the failure branch, so the exit dialog finds
                // it true however the request ends.
                fragment.isSuccessExit = true

                // Only the exit dialog removes this outer background; the other screens keep the
                // layout's own.
                adView.findViewById<RelativeLayout>(R.id.ad_outer_container).setBackground(null)
                fragment.binding.flExitAppAdmob.removeAllViews()
                fragment.binding.flExitAppAdmob.addView(adView)
                AdsManager.getInstance()
                .populateNativeAdView(nativeAd, adView)
            }

            5 -> {
                val activity = this.target as ActiveControlCenterActivity
                // Makes the same size choice as GuideDialog.populateNativeAd: the large layout
                // when the full-native switch is on.
                val view: View = if (AdsManager.getInstance().isNativeFullEnabled()) {
                    LayoutInflater.from(activity).inflate(R.layout.layout_ad_unified_large, null)
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.layout_ad_unified, null)
                }
                val adView = view as NativeAdView
                val frAds = activity.binding.container
                frAds.removeAllViews()
                frAds.addView(adView)
                // Both responseInfo and the adapter list can be missing; the safe calls then give
                // a null adSourceId.
                val responseInfo = nativeAd.responseInfo
                // The ad source id of the first adapter response decides which remote switch may block clicks
                val adSourceId = responseInfo?.adapterResponses?.firstOrNull()?.adSourceId
                // Each branch with its remote switch on binds through bindAdClickBlocked instead
                // of the usual AdsManager calls, and then returns. The second and fourth ids both read
                // the same meta switch.
                if (adSourceId == "5450213213286189855") {
                    val remoteConfig = RemoteConfig.getInstance()
                    if (remoteConfig.getBoolean("disable_admob_ads_click_native_active_control_center")) {
                        ActivityCompanion.bindAdClickBlocked(nativeAd, adView)
                        return
                    }
                    AdsManager.getInstance()
                    .populateNativeAdView(nativeAd, adView)
                } else if (adSourceId == "11198165126854996598") {
                    val remoteConfig = RemoteConfig.getInstance()
                    if (remoteConfig.getBoolean("disable_meta_ads_click_native_active_control_center")) {
                        ActivityCompanion.bindAdClickBlocked(nativeAd, adView)
                        return
                    }
                    AdsManager.getInstance()
                    .populateNativeAdView(nativeAd, adView)
                } else if (adSourceId != "10568273599589928883") {
                    AdsManager.getInstance()
                    .populateNativeAdView(nativeAd, adView)
                } else {
                    // This branch is reached only when adSourceId equals the third id, because the
                    // condition above is negated.
                    val remoteConfig = RemoteConfig.getInstance()
                    if (remoteConfig.getBoolean("disable_meta_ads_click_native_active_control_center")) {
                        ActivityCompanion.bindAdClickBlocked(nativeAd, adView)
                        return
                    }
                    AdsManager.getInstance()
                    .populateNativeAdView(nativeAd, adView)
                }
            }

            6 -> {
                val activity = this.target as PermissionInAppActivity
                activity.showNativeAd(nativeAd)
            }

            7 -> {
                val activity = this.target as PositionActivity
                activity.showNativeAd(nativeAd)
            }

            8 -> {
                val activity = this.target as NorroTro
                activity.showNativeAd(nativeAd)
            }

            9 -> {
                val activity = this.target as RecordSettingActivity
                activity.showNativeAd(nativeAd)
            }

            10 -> {
                val activity = this.target as TutorialActivity
                activity.showNativeAd(nativeAd)
            }

            11 -> {
                val activity = this.target as UninstallActivity
                // The uninstall screen always uses the large layout and ignores the full-native
                // switch.
                var view: View? = LayoutInflater.from(activity).inflate(R.layout.layout_ad_unified_large, null)
                val adView = view as NativeAdView
                val frAds = activity.binding.container
                frAds.removeAllViews()
                frAds.addView(adView)
                AdsManager.getInstance()
                .populateNativeAdView(nativeAd, adView)
            }

            else -> {
                // Any type without its own branch, such as 12, fills the shared cache slot instead
                // of a view, and nothing is inflated.
                AppUtils.nativeAdPrimary = nativeAd
            }
        }
    }

    /**
     * Only type 12 reacts to dismissal. It empties the cache slot and passes the target to
     * ActivityCompanion.resetAds, so for this type the target must be a Context.
     */
    override fun onAdDismissed() {
        if (type == 12) {
            AppUtils.nativeAdPrimary = null
            ActivityCompanion.resetAds(this.target as Context)
        }
    }

    override fun onAdFailedToLoad() {
        // Failure branches follow the same type numbers as the load branches. A type with no
        // branch here, such as 3, leaves its views as they were.
        when (this.type) {
            // For the guide dialog, a failed load hides the ad area, so no empty frame is left
            // under the pager.
            0 -> {
                (this.target as GuideDialog).adContainer.setVisibility(View.GONE)
            }

            1 -> {
                val activity = this.target as BackgroundActivity
                val frAds = activity.binding.frNativeAds
                frAds.removeAllViews()
                frAds.setVisibility(View.GONE)
            }

            2 -> {
                val activity = this.target as CustomizationActivity
                val frAds = activity.binding.frNativeAds
                frAds.removeAllViews()
                frAds.setVisibility(View.GONE)
            }

            4 -> {
                val fragment = this.target as ExitDialogFragment
                fragment.isSuccessExit = true
                fragment.binding.flExitAppAdmob.removeAllViews()
                fragment.binding.flExitAppAdmob.setVisibility(View.GONE)
            }

            5 -> {
                val activity = this.target as ActiveControlCenterActivity
                val frContainer = activity.binding.container
                frContainer.removeAllViews()
                frContainer.setVisibility(View.GONE)
            }

            // Types 6 and 11 empty their container but leave its visibility unchanged, while the
            // other screens also set it to GONE.
            6 -> {
                val activity = this.target as PermissionInAppActivity
                val frAds = activity.binding.adContainer
                frAds.removeAllViews()
            }

            7 -> {
                val activity = this.target as PositionActivity
                val frAds = activity.binding.frNativeAds
                frAds.removeAllViews()
                frAds.setVisibility(View.GONE)
            }

            8 -> {
                val activity = this.target as NorroTro
                val frAds = activity.binding.frNativeAds
                frAds.removeAllViews()
                frAds.setVisibility(View.GONE)
            }

            9 -> {
                val activity = this.target as RecordSettingActivity
                val frAds = activity.binding.frNativeAds
                frAds.removeAllViews()
                frAds.setVisibility(View.GONE)
            }

            10 -> {
                val activity = this.target as TutorialActivity
                val frAds = activity.binding.container
                frAds.removeAllViews()
                frAds.setVisibility(View.GONE)
            }

            11 -> {
                val activity = this.target as UninstallActivity
                val frAds = activity.binding.container
                frAds.removeAllViews()
            }

            12 -> {
                // This clears the slot that a successful type 12 load would have filled, so
                // readers of nativeAdPrimary get null after a failed request.
                AppUtils.nativeAdPrimary = null
            }
        }
    }
}
