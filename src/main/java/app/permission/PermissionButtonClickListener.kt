/*
 * Drives the buttons on PermissionActivity: each action optionally shows a full native ad in
 * nativeAdContainer and then sends the user to grant one permission, or, for action 3, leaves for
 * the main screen. The ad is shown only when ad consent allows requests, the per-permission
 * AppUtils flag is on and full native ads are enabled. A preloaded ad from AppUtils is used
 * directly; otherwise one is loaded through NativeAdLoadCallback under a per-permission position
 * code. In the write-settings, storage and notification actions the ad step has its own try/catch,
 * so an ad failure does not stop the permission request that follows.
 */
package app.permission

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import app.common.AppUtils
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper

class PermissionButtonClickListener(
    private val activity: PermissionActivity,
    private val action: Int // 0 = write settings, 1 = overlay, 2 = storage, 3 = open main screen, else = notifications
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            0 -> { // Write settings permission (WRITE_SETTINGS)

                // All three conditions must hold. If any fails, the container is hidden and no ad
                // is fetched, but the settings screen still opens.
                if (AdsConsentHelper.getInstance(activity).consentInformation
                        .canRequestAds() && AppUtils.showNativeWriteSettings && AdsManager.getInstance().isNativeFullEnabled()
                ) {
                    activity.binding.nativeAdContainer.visibility = View.VISIBLE
                    try {
                        if (AppUtils.showNativeWriteSettings) {
                            // A non-null preloaded ad is shown at once without a network request.
                            // Null leads to a fresh request that NativeAdLoadCallback draws when
                            // it arrives.
                            val nativeAd = AppUtils.nativeAdWriteSettings
                            if (nativeAd != null) {
                                val nativeAdView = LayoutInflater.from(activity)
                                    .inflate(R.layout.layout_native_option_exit, null)
                                activity.binding.nativeAdContainer.removeAllViews()
                                activity.binding.nativeAdContainer.addView(nativeAdView)
                                AdsManager.getInstance()
                                    .populateNativeAdView(nativeAd, nativeAdView as NativeAdView)
                            } else {
                                val adUnitId = activity.getString(R.string.native_full_life)
                                // Code 4 sends the loaded ad through the callback's default
                                // branch, which fills nativeAdContainer like the other codes.
                                AdsManager.getInstance().loadNativeAd(
                                    activity, adUnitId,
                                    NativeAdLoadCallback(
                                        activity, 4
                                    )
                                )
                            }
                        } else {
                            activity.binding.frNativeAds.removeAllViews()
                            activity.binding.frNativeAds.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        // Any exception while inflating or populating is printed and the container
                        // is cleared so no partial ad view remains; the permission flow below
                        // still runs.
                        e.printStackTrace()
                        activity.binding.nativeAdContainer.removeAllViews()
                    }
                } else {
                    activity.binding.nativeAdContainer.visibility = View.GONE
                }
                // ACTION_MANAGE_WRITE_SETTINGS with a package: URI opens the
                // modify-system-settings toggle for this app.
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                    data = "package:${activity.packageName}".toUri()
                }
                try {
                    // isRequesting is set before the launch. If no activity handles the intent,
                    // the exception is printed and the flag stays true with nothing launched.
                    activity.isRequesting = true
                    // The 1234 request code comes back in the activity's onActivityResult, the
                    // same code the overlay request below uses.
                    activity.startActivityForResult(intent, 1234)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            1 -> { // Overlay permission (SYSTEM_ALERT_WINDOW)

                try {
                    // Here the ad is delegated to activity.loadNativeAd() instead of the AppUtils
                    // preload path used by the other branches.
                    if (AdsConsentHelper.getInstance(activity).consentInformation.canRequestAds() && AppUtils.showNativeOverlay && AdsManager.getInstance().isNativeFullEnabled()) {
                        activity.binding.nativeAdContainer.visibility = View.VISIBLE
                        activity.loadNativeAd()
                    } else {
                        activity.binding.nativeAdContainer.visibility = View.GONE
                    }

                    // The surrounding try catches only ActivityNotFoundException. Any other
                    // exception from the ad step leaves this handler before the flag is set or the
                    // screen opens.
                    activity.isRequesting = true
                    // ACTION_MANAGE_OVERLAY_PERMISSION scoped to this package opens the
                    // draw-over-other-apps toggle for this app.
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        "package:${activity.packageName}".toUri()
                    )
                    activity.startActivityForResult(intent, 1234)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            2 -> { // Storage permission request (READ_MEDIA_AUDIO or WRITE_EXTERNAL_STORAGE)

                if (AdsConsentHelper.getInstance(activity).consentInformation
                        .canRequestAds() && AppUtils.showNativeStorage && AdsManager.getInstance().isNativeFullEnabled()
                ) {
                    activity.binding.nativeAdContainer.visibility = View.VISIBLE
                    try {
                        if (AppUtils.showNativeStorage) {
                            val nativeAd = AppUtils.nativeAdStorage
                            if (nativeAd != null) {
                                val nativeAdView = LayoutInflater.from(activity)
                                    .inflate(R.layout.layout_native_option_exit, null)
                                activity.binding.nativeAdContainer.removeAllViews()
                                activity.binding.nativeAdContainer.addView(nativeAdView)
                                AdsManager.getInstance()
                                    .populateNativeAdView(nativeAd, nativeAdView as NativeAdView)
                            } else {
                                // Storage uses position code 3, which the callback handles like
                                // its default branch.
                                val adUnitId = activity.getString(R.string.native_full_sveded)
                                AdsManager.getInstance().loadNativeAd(
                                    activity, adUnitId,
                                    NativeAdLoadCallback(
                                        activity, 3
                                    )
                                )
                            }
                        } else {
                            activity.binding.frNativeAds.removeAllViews()
                            activity.binding.frNativeAds.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.binding.nativeAdContainer.removeAllViews()
                    }
                } else {
                    activity.binding.nativeAdContainer.visibility = View.GONE
                }
                // From API 33 the broad storage permissions no longer grant media access, so audio
                // files need READ_MEDIA_AUDIO. Its result goes to audioPermissionLauncher's
                // callback.
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.audioPermissionLauncher.launch(Manifest.permission.READ_MEDIA_AUDIO)
                } else {
                    // Below API 33 both storage permissions are requested together, and the
                    // outcome reaches onRequestPermissionsResult under mediaRequestCode.
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), activity.mediaRequestCode
                    )
                }
            }

            3 -> {

                val intent = Intent(activity, MainActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK finishes every activity in the current task and
                    // starts MainActivity as the new root, so Back cannot return to the permission
                    // screens.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The flags are written before startActivity. edit {} from core-ktx uses apply(),
                // which updates the in-memory values at once and writes to disk in the background.
                activity.getSharedPreferences("app_preferences", MODE_PRIVATE).edit {
                    putBoolean("show_dialog_guide_from_permission", true)
                }
                // show_permission goes to preferenceHelper's store, while the guide flag above
                // goes to app_preferences.
                activity.preferenceHelper.getPreferences().edit { putBoolean("show_permission", false) }
                activity.startActivity(intent)

            }

            else -> { // Notification permission request (POST_NOTIFICATIONS)

                if (AdsConsentHelper.getInstance(activity).consentInformation
                        .canRequestAds() && AppUtils.showNativeNotification && AdsManager.getInstance().isNativeFullEnabled()
                ) {
                    activity.binding.nativeAdContainer.visibility = View.VISIBLE
                    try {
                        if (AppUtils.showNativeNotification) {
                            val nativeAd = AppUtils.nativeAdNotification
                            if (nativeAd != null) {
                                val nativeAdView = LayoutInflater.from(activity)
                                    .inflate(R.layout.layout_native_option_exit, null)
                                activity.binding.nativeAdContainer.removeAllViews()
                                activity.binding.nativeAdContainer.addView(nativeAdView)
                                AdsManager.getInstance()
                                    .populateNativeAdView(nativeAd, nativeAdView as NativeAdView)
                            } else {
                                // Notifications use position code 2 and their own ad unit string.
                                val adUnitId = activity.getString(R.string.native_full_selfie)
                                AdsManager.getInstance().loadNativeAd(
                                    activity, adUnitId,
                                    NativeAdLoadCallback(
                                        activity, 2
                                    )
                                )
                            }
                        } else {
                            activity.binding.frNativeAds.removeAllViews()
                            activity.binding.frNativeAds.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.binding.nativeAdContainer.removeAllViews()
                    }
                } else {
                    activity.binding.nativeAdContainer.visibility = View.GONE
                }
                // S_V2 is API 32, so this runs only on API 33 and up, where POST_NOTIFICATIONS is
                // a runtime permission. On older versions the button runs the ad step and requests
                // nothing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        activity.notificationRequestCode
                    )
                }
            }
        }
    }
}
