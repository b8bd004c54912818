/*
 * A tutorial screen built on BaseActivity. bindView supplies the layout binding, and setupViews
 * wires the close button and the ad request. showNativeAd fills the ad container once an ad is
 * loaded. The close button and Back both go through the exit dialog, so they leave the screen the
 * same way.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.tutorial

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import app.binding.CardBinding
import app.common.AppUtils
import app.deferred.DispatchLambda
import app.guide.NativeAdCallback
import app.wallpaper.BaseActivity
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsConsentHelper
import com.nlbn.ads.util.AdsManager
import common.DialogUtils

/** How to open and use the control center, shown from the main screen; close or Back leaves it. */
class TutorialActivity : BaseActivity<CardBinding>() {

    override fun bindView(inflater: LayoutInflater): CardBinding = CardBinding.inflate(inflater)

    override fun setupViews() {
        binding.closeButton.setOnClickListener { onBackPressed() }
        // NativeAdCallback type 10 shows the ad here, or empties and hides the frame.
        if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
            AdsManager.getInstance().loadNativeAd(this, getString(R.string.native_all), NativeAdCallback(this, 10))
        } else {
            binding.container.visibility = View.GONE
        }
    }

    fun showNativeAd(nativeAd: NativeAd) {
        // Inflated with no parent, so the root's layout params are ignored; the container lays the
        // view out after addView.
        val adView = LayoutInflater.from(this).inflate(R.layout.layout_ad_unified, null) as NativeAdView
        // Emptying the frame first keeps only one ad in it if a second ad arrives.
        binding.container.removeAllViews()
        binding.container.addView(adView)
        AdsManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    // Back goes through the exit helper, whose continuation (DispatchLambda kind 13) finishes.
    override fun onBackPressed() {
        // The exit dialog shows its own ad only when both the app switch and the ads manager allow
        // it.
        val showAd = AppUtils.nativeExitEnabled && AdsManager.getInstance().isNativeFullEnabled()
        DialogUtils.showExitDialog(this, getString(R.string.exit_dialog_msg), showAd, DispatchLambda(this, 13))
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, TutorialActivity::class.java)
    }
}
