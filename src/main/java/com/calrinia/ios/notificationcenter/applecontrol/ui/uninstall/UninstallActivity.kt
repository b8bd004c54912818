/*
 * The screen shown before uninstalling. bindView inflates activity_uninstall by hand and casts the
 * mapper's result, the button hands off to UninstallAction, and a native ad is loaded when consent
 * allows.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.uninstall

import android.view.LayoutInflater
import android.view.View
import app.binding.DetailBinding
import app.guide.NativeAdCallback
import app.uninstall.UninstallAction
import app.wallpaper.BaseActivity
import com.calrinia.ios.notificationcenter.applecontrol.DataBinderMapperImpl
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.nlbn.ads.util.AdsConsentHelper
import com.nlbn.ads.util.AdsManager

/**
 * Shown before the app is removed. Its button leads to the reason screen (UninstallAction kind 0);
 * Back keeps the app. The layout is bound through the data-binding mapper (activity_uninstall).
 */
class UninstallActivity : BaseActivity<DetailBinding>() {

    /**
     * The cast holds only while the mapper returns a DetailBinding for this layout; any other
     * result throws ClassCastException when the screen is created.
     */
    override fun bindView(inflater: LayoutInflater): DetailBinding =
        DataBinderMapperImpl().b(inflater.inflate(R.layout.activity_uninstall, null, false)) as DetailBinding

    override fun setupViews() {
        binding.actionButton.setOnClickListener { UninstallAction(this, 0).execute() }
        // NativeAdCallback type 11 shows the ad here, or empties the frame.
        if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
            AdsManager.getInstance().loadNativeAd(this, getString(R.string.native_all), NativeAdCallback(this, 11))
        } else {
            // Without consent, no ad is requested and the frame is hidden rather than left empty.
            binding.container.visibility = View.GONE
        }
    }
}
