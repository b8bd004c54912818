/*
 * Screen that pages through eight built-in wallpaper images in a ViewPager2 with an indicator. It
 * sets its option buttons from the "wallpaper_type" and "wallpaper_num" preferences.
 * preferenceHelper is created in setupViews, so updateWallpaperButtons, showApplyState and
 * onResume depend on setupViews having run first. Clicks, page changes, ad loads, the exit dialog
 * and permission results go to small callback classes that receive this activity and an integer
 * selecting the action. A native ad fills frNativeAds when consent and the AppUtils flag allow it.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.background

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.wallpaper.WallpaperPageCallback
import app.binding.PagerControlsBinding
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseGallery.ActivityChooseFromGallery
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsConsentHelper
import com.nlbn.ads.util.AdsManager
import app.common.AppUtils
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import app.deferred.DispatchLambda
import app.guide.NativeAdCallback
import common.DialogUtils
import prefs.PreferenceHelper
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import app.wallpaper.BaseActivity
import app.wallpaper.GalleryPermissionCallback
import app.wallpaper.MultiTypeAdapter
import app.wallpaper.PageScaleTransformer
import app.wallpaper.PermissionDialogClickListener
import app.wallpaper.WallpaperOptionClickListener

class BackgroundActivity : BaseActivity<PagerControlsBinding>(0) {

    /**
     * lateinit: reading adapter or preferenceHelper before setupViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MultiTypeAdapter
    lateinit var preferenceHelper: PreferenceHelper

    // Wallpaper resources
    val wallpapers = arrayOf(
        2131230993, 2131230994, 2131230995, 2131230996,
        2131230997, 2131230998, 2131230999, 2131231000
    )

    // Permission handling
    val permissionRequestCode = 1032
    /**
     * Assigned in init, at construction, because registerForActivityResult must run before the
     * activity reaches STARTED.
     */
    val galleryPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Two results are registered: a visual-media pick and a single-permission request, each routed
     * to GalleryPermissionCallback with its own selector (0 and 1).
     */
    init {
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), GalleryPermissionCallback(this, 0))

        // Permission launcher
        galleryPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            GalleryPermissionCallback(this, 1)
        )
    }

    override fun inflateBinding(inflater: LayoutInflater): PagerControlsBinding {
        return PagerControlsBinding.inflate(inflater)
    }

    override fun onNetworkLost() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All four option views share one listener class; the integer 0 to 3 picks which action
        // each runs.
        binding.layout1.setOnClickListener(
            WallpaperOptionClickListener(this, 0)
        )

        binding.layout2.setOnClickListener(
            WallpaperOptionClickListener(this, 1)
        )

        binding.button.setOnClickListener(
            WallpaperOptionClickListener(this, 2)
        )

        binding.button3.setOnClickListener(
            WallpaperOptionClickListener(this, 3)
        )
    }

    override fun setupViews() {
        // Must come before updateWallpaperButtons at the end of this method, which reads it.
        preferenceHelper = PreferenceHelper(this)
        // Initialize adapter
        adapter = MultiTypeAdapter(wallpapers)


        // The shared AppUtils object then holds a reference to this activity's ad container view.
        AppUtils.nativeAdContainer = binding.frNativeAds

        // Setup ViewPager
        binding.pager.adapter = adapter

        // Ads load only when the consent state allows requests; otherwise frNativeAds stays as
        // inflated.
        if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
            loadNativeAd()
        }

        // Three pages on each side of the current one stay alive, and no clipping to padding lets
        // neighbouring pages be drawn beside the centred one.
        binding.pager.offscreenPageLimit = 3
        binding.pager.clipToPadding = false
        binding.pager.clipChildren = false
        // Setup ViewPager transformations
        val compositePageTransformer =
            CompositePageTransformer().apply {
                // 16dp gap between pages: on a screen with density 2.0 that is (16 * 2.0).toInt()
                // = 32 px.
                addTransformer(
                    MarginPageTransformer((16 * resources.displayMetrics.density).toInt())
                )
                addTransformer(
                    PageScaleTransformer()
                )
            }
        // The margin is applied first and the scale second, in the order they were added.
        binding.pager.setPageTransformer(compositePageTransformer)

        // Setup indicator
        binding.indicator.setViewPager(binding.pager)

        // Initial setup for buttons
        updateWallpaperButtons()

        // Listen for page changes
        binding.pager.registerOnPageChangeCallback(
            WallpaperPageCallback(this, 3)
        )
    }

    /**
     * Picks the full or compact native layout by AdsManager's flag, replaces whatever frNativeAds
     * held, then fills the view from the ad.
     */
    fun showNativeAd(ad: NativeAd) {
        val activityBannerAdView: NativeAdView = if (AdsManager.getInstance().isNativeFullEnabled()) {
            LayoutInflater.from(this).inflate(
                R.layout.layout_activity_native_full,
                null
            ) as NativeAdView
        } else {
            LayoutInflater.from(this).inflate(
                R.layout.layout_activity_native,
                null
            ) as NativeAdView
        }
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(activityBannerAdView)
        AdsManager.getInstance().populateNativeAdView(ad, activityBannerAdView)
    }

    /**
     * An ad already cached in AppUtils.nativeAdFirst is shown directly. Only when none is cached
     * is one requested, and NativeAdCallback with selector 1 gets the result. When native ads for
     * this screen are off, the container is emptied and set to GONE so it takes no space.
     */
    fun loadNativeAd() {
        if (AppUtils.nativeBackgroundEnabled) {
            val ad = AppUtils.nativeAdFirst
            if (ad != null) {
                showNativeAd(ad)
            } else {
                AdsManager.getInstance()
                    .loadNativeAd(this, getString(R.string.native_ad_id_first), NativeAdCallback(this, 1))
            }
        } else {
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.visibility = View.GONE
        }
    }


    fun updateWallpaperButtons() {
        // Default 1 when unset matches no branch below, so button1 and button2 keep their
        // visibility and only showApplyState styles button3.
        val currentWallpaperType =
            preferenceHelper.getPreferences()
                .getInt("wallpaper_type", 1)
        // The apply button first follows the page shown; types 2 and 3 then ask to confirm.
        showApplyState(binding.pager.currentItem)

        when (currentWallpaperType) {
            0 -> {
                binding.button2.visibility = View.INVISIBLE
                binding.button1.visibility = View.INVISIBLE
            }

            2 -> {
                binding.button2.visibility = View.INVISIBLE
                binding.button1.visibility = View.VISIBLE
                binding.button3.text = getString(R.string.confirm)
                binding.button3.setBackgroundResource(R.drawable.background_corner_8dp_green)
                binding.button3.isEnabled = true
            }

            3 -> {
                binding.button2.visibility = View.VISIBLE
                binding.button1.visibility = View.INVISIBLE
                binding.button3.text = getString(R.string.confirm)
                binding.button3.setBackgroundResource(R.drawable.background_corner_8dp_green)
                // Only type 3 sets the text colour; the other branches and showApplyState leave it
                // unchanged.
                binding.button3.setTextColor(Color.parseColor("#FFFFFF"))
                binding.button3.isEnabled = true
            }
        }
    }

    /** The apply button of the page shown: greyed out on the wallpaper in use, ready on any other. */
    fun showApplyState(page: Int) {
        // Example: with type 0 and wallpaper_num 2, page 2 shows "applied", grey and disabled;
        // page 3, or any type other than 0, shows "confirm", green and enabled.
        val preferences = preferenceHelper.preferences
        val inUse = preferences.getInt("wallpaper_type", 1) == 0 && preferences.getInt("wallpaper_num", 0) == page
        binding.button3.text = getString(if (inUse) R.string.wallpaper_applied else R.string.confirm)
        binding.button3.setBackgroundResource(if (inUse) R.drawable.button_gray_background else R.drawable.background_corner_8dp_green)
        binding.button3.isEnabled = !inUse
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly; leaving
        // goes through the dialog and DispatchLambda selector 5. The flag passed is true only when
        // both AppUtils.nativeBackPressEnabled and AdsManager's full-native flag are set.
        val message = getString(2131951825)
        DialogUtils.showExitDialog(
            this,
            message,
            AppUtils.nativeBackPressEnabled && AdsManager.getInstance().isNativeFullEnabled(),
            DispatchLambda(this, 5)
        )
    }

    override fun onResume() {
        super.onResume()
        // Preferences are re-read on every return, so a wallpaper type set while away shows in the
        // buttons.
        updateWallpaperButtons()
    }

    override fun onNetworkRestored() {

    }

    // region Permission Handling
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 1032 reaches this branch; the two registered launchers deliver to
        // their own callbacks. The first and second results must both be granted to open
        // ActivityChooseFromGallery.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            val gotPermissionA = grantResults[0] == PackageManager.PERMISSION_GRANTED
            val gotPermissionB = grantResults[1] == PackageManager.PERMISSION_GRANTED

            if (gotPermissionA && gotPermissionB) {
                startActivity(ActivityChooseFromGallery.createIntent(this))
            } else {
                // Otherwise a non-cancellable dialog with a single Settings button is shown;
                // PermissionDialogClickListener gets the dialog itself along with selector 0.
                val builder =
                    AlertDialog.Builder(this)
                val dialog = builder.create()
                dialog.setCancelable(false)
                dialog.setMessage(getString(R.string.permission_required_message))
                dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.settings),
                    PermissionDialogClickListener(this, dialog, 0)
                )
                dialog.show()

            }
        }
    }
    // endregion
}
