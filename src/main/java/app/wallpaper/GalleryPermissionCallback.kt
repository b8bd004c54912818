/*
 * Handles an activity result in one of two modes fixed at construction. Mode 0 may load a native
 * ad, and any other mode treats the result as a permission answer. A grant opens the gallery
 * chooser screen. A denial shows a dialog whose OK button goes to PermissionDialogClickListener in
 * mode 1, which opens this app's settings page with request code 99 and dismisses the dialog.
 */
package app.wallpaper

import android.content.DialogInterface
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseGallery.ActivityChooseFromGallery
import com.nlbn.ads.util.AdsConsentHelper

class GalleryPermissionCallback<T>(
    private val activity: BackgroundActivity,
    private val mode: Int
) : ActivityResultCallback<T> {

    override fun onActivityResult(result: T) {
        when (mode) {
            0 -> {
                // Activity result: load the ad if ads may be requested
                val consentHelper = AdsConsentHelper.getInstance(activity)
                // The native ad is loaded only when canRequestAds() on the object from
                // AdsConsentHelper.getInstance(activity) is true. Otherwise the result is dropped.
                if (consentHelper.consentInformation.canRequestAds()) {
                    activity.loadNativeAd()
                }
            }
            else -> {
                // Permission result
                val isGranted = result as Boolean
                // Outside mode 0, T must be Boolean, or the cast above throws ClassCastException.
                if (isGranted) {
                    val intent = ActivityChooseFromGallery.createIntent(activity)
                    activity.startActivity(intent)
                } else {
                    val dialog = AlertDialog.Builder(activity).create()
                    // Back presses and outside touches can't dismiss the dialog, so OK, which
                    // leads to settings, is the only way out.
                    dialog.setCancelable(false)
                    dialog.setMessage(activity.getString(R.string.gallery_permission_denied))
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        activity.getString(R.string.error_ok),
                        PermissionDialogClickListener(activity, dialog, 1)
                    )
                    dialog.show()
                }
            }
        }
    }
}
