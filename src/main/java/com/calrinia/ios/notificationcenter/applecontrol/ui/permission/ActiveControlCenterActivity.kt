/*
 * Shows whether READ_PHONE_STATE and notification-listener access are held, and lets the user
 * request them. prevButton follows READ_PHONE_STATE: it is set in setupViews and again after every
 * result of the shared permissionLauncher. nextButton follows the notification-listener check in
 * onResume. A held access gives its button the ic_next_back background and disables it; a missing
 * one restores ic_next and enables it. The ad frame frAds is shown or hidden by the phone-state
 * result, the ad flags, network changes and onResume, and each of these overwrites the previous
 * state.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.permission

import app.common.AppUtils
import app.binding.PlayerControlsBinding
import app.guide.NativeAdCallback
import app.ui.BaseNoInternetDialogActivity
import common.DialogUtils
import device.DeviceCapabilities
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper

class ActiveControlCenterActivity : BaseNoInternetDialogActivity<PlayerControlsBinding>() {
    /**
     * Both panels launch this one launcher, so a result from either READ_PHONE_STATE or
     * RECORD_AUDIO updates prevButton, which shows whether phone-state access is held.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                binding.prevButton.setBackgroundResource(R.drawable.ic_next_back)
                binding.prevButton.isEnabled = false
                binding.frAds.visibility = View.GONE

            } else {
                binding.prevButton.setBackgroundResource(R.drawable.ic_next)
                binding.prevButton.isEnabled = true
                binding.frAds.visibility = View.VISIBLE


            }
        }

    companion object {}

    override fun bindView(inflater: LayoutInflater): PlayerControlsBinding =
        PlayerControlsBinding.inflate(inflater)

    /**
     * Back does not close the screen directly; it finishes only from the exit dialog's confirm
     * callback.
     */
    override fun onBackPressed() {
        val dialogMessage = getString(R.string.exit_dialog_msg)
        // The exit dialog gets the ad flag only when nativeExitActiveControlEnabled and AdsManager.getInstance().isNativeFullEnabled() are both true.
        val isAdEnabled = AppUtils.nativeExitActiveControlEnabled && AdsManager.getInstance().isNativeFullEnabled()
        DialogUtils.showExitDialog(
            this,
            dialogMessage,
            isAdEnabled
        ) {
            finish()
        }
    }

    override fun setupViews() {
        // Uses the same check and outcome as the launcher callback, so prevButton is correct
        // before any request is made.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding.prevButton.setBackgroundResource(R.drawable.ic_next_back)
            binding.prevButton.isEnabled = false
            binding.frAds.visibility = View.GONE

        } else {
            binding.prevButton.setBackgroundResource(R.drawable.ic_next)
            binding.prevButton.isEnabled = true
            binding.frAds.visibility = View.VISIBLE


        }
        binding.leftPanel.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        }
        // A RECORD_AUDIO result still only rereads READ_PHONE_STATE, so tapping this panel never
        // changes prevButton by itself.
        binding.rightPanel.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }

        // Opens the main screen and finishes this one, so it is not left on the back stack.
        binding.icon.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        // A native ad is requested only when nativeActiveControlEnabled is set and canRequestAds() is true.
        // Otherwise the frame is emptied and hidden so it takes no space.
        if (AppUtils.nativeActiveControlEnabled && AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
            AdsManager.getInstance().loadNativeAd(
                this, getString(R.string.admob_AK_native),
                NativeAdCallback(this, 5)
            )
        } else {
            binding.frAds.removeAllViews()
            binding.frAds.visibility = View.GONE
        }

    }

    /**
     * Network changes only toggle the frame's visibility; no ad is reloaded.
     */
    override fun onNetworkLost() {
        binding.frAds.visibility = View.GONE
    }

    /**
     * This shows frAds even when setupViews hid it because ads were off or consent was missing.
     */
    override fun onNetworkRestored() {
        binding.frAds.visibility = View.VISIBLE


    }

    override fun onResume() {
        super.onResume()
        // frAds is made visible on every resume, whatever setupViews or the last permission result
        // set before.
        binding.frAds.visibility = View.VISIBLE
        // Notification-listener access is granted in system settings, outside any launcher result,
        // so it is checked again each time the screen comes back to the front.
        if (DeviceCapabilities.isNotificationListenerEnabled(this)) {
            binding.nextButton.setBackgroundResource(R.drawable.ic_next_back)
            binding.nextButton.isEnabled = false
        } else {
            binding.nextButton.setBackgroundResource(R.drawable.ic_next)
            binding.nextButton.isEnabled = true
        }
    }


}
