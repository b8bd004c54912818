/*
 * Permission setup screen with one button per access (overlay, write settings, storage or media
 * audio, notifications), a status text and native ad slots. updatePermissionStates rereads each
 * access and either disables a button with ic_next_back or enables it with ic_next. It runs from
 * setupViews, from every permissionLauncher result and at the end of onResume. Overlay and
 * write-settings access are granted on system settings screens, so only onResume picks them up,
 * while storage results also arrive through onRequestPermissionsResult. setupViews decides which
 * ad areas show and requests several native ads, each only while its AppUtils field is still null.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.permission

import app.common.AdLoadCallback
import app.common.AppUtils
import app.binding.PermissionActivityBinding
import app.permission.NativeAdLoadCallback
import app.permission.PermissionButtonClickListener
import prefs.PreferenceHelper
import app.wallpaper.BaseActivity
import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PermissionActivity : BaseActivity<PermissionActivityBinding>() {
    @Inject
    lateinit var preferenceHelper: PreferenceHelper
    var isRequesting = false
    private val STORAGE_PERMISSION_REQUEST_CODE = 3

    /**
     * Both request codes are 3, so onRequestPermissionsResult, which checks
     * STORAGE_PERMISSION_REQUEST_CODE, handles the READ_MEDIA_AUDIO request in the same way.
     */
    private val MEDIA_PERMISSION_REQUEST_CODE = 3

    companion object {
        /**
         * Builds the explicit intent that opens this screen.
         */
        fun newIntent(context: Context) = Intent(context, PermissionActivity::class.java)
    }

    // The request codes and the READ_MEDIA_AUDIO launcher that PermissionButtonClickListener uses.
    val mediaRequestCode get() = MEDIA_PERMISSION_REQUEST_CODE
    val notificationRequestCode = 4
    /**
     * Any result delivered through this launcher ends in updatePermissionStates.
     */
    val audioPermissionLauncher get() = permissionLauncher

    override fun bindView(inflater: LayoutInflater): PermissionActivityBinding =
        PermissionActivityBinding.inflate(inflater)

    override fun setupViews() {
        // Sets every button from the current access before any ad work starts.
        updatePermissionStates()
        AppUtils.nativeAdContainer = binding.frNativeAds

        // Here the status text depends only on the ad flag; onResume sets it again and may replace
        // it with permission_completed.
        if (AdsManager.getInstance().isNativeFullEnabled()) {
            binding.statusText.setText(R.string.permission_warning)
        } else {
            binding.statusText.setText(R.string.permission_description)

        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so the
        // notification row is hidden on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.notificationSection.visibility = View.VISIBLE
        } else {
            binding.notificationSection.visibility = View.GONE
        }
        // Both ad areas start hidden. Only adContainer can be shown again below, and only when
        // AdsManager.getInstance().isNativeFullEnabled() is true.
        binding.frNativeAds.visibility = View.GONE
        binding.adContainer.visibility = View.GONE

        if (AdsManager.getInstance().isNativeFullEnabled()) {
            binding.adContainer.visibility = View.VISIBLE

            // The permission-screen ad goes through NativeAdLoadCallback. Without consent or with
            // nativePermissionEnabled off, adContainer is hidden again.
            if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds() && AppUtils.nativePermissionEnabled
            ) {
                try {
                    AdsManager.getInstance().loadNativeAd(
                        this,
                        getString(R.string.native_permission),
                        NativeAdLoadCallback(this, 1)
                    )
                } catch (e: Exception) {
                    // If the request throws, adContainer is emptied but stays visible.
                    e.printStackTrace()
                    binding.adContainer.removeAllViews()
                }
            } else {
                binding.adContainer.visibility = View.GONE
            }
            // The third, sixth, fifth and fourth ads each need consent and their own enabled flag.
            // Each is requested only while its AppUtils field is null.
            if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds() && AppUtils.nativeAdThirdEnabled) {
                if (AppUtils.nativeAdThird == null) {
                    AdsManager.getInstance().loadNativeAd(
                        this,
                        getString(R.string.native_ad_third),
                        AdLoadCallback(2)
                    )
                }
            }
            if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds() && AppUtils.nativeAdSixthEnabled
            ) {
                if (AppUtils.nativeAdSixth == null) {
                    AdsManager.getInstance().loadNativeAd(
                        this,
                        getString(R.string.native_ad_sixth),
                        AdLoadCallback(5)
                    )
                }
            }

            if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds() && AppUtils.nativeAdFifthEnabled
            ) {
                if (AppUtils.nativeAdFifth == null) {
                    AdsManager.getInstance().loadNativeAd(
                        this,
                        getString(R.string.native_ad_fifth),
                        AdLoadCallback(4)
                    )
                }
            }

            if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds() && AppUtils.nativeAdFourthEnabled
            ) {
                // The fourth ad is requested only on API 33 and up, the same levels on which the
                // notification row is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (AppUtils.nativeAdFourth == null) {
                        AdsManager.getInstance().loadNativeAd(
                            this,
                            getString(R.string.native_ad_fourth),
                            AdLoadCallback(3)
                        )
                    }
                }
            }
        } else {
            // frNativeAds is already GONE from above, and adContainer also stays hidden on this
            // path.
            binding.frNativeAds.visibility = View.GONE
        }
    }

    /**
     * Both ad areas are hidden here, and onNetworkRestored does not show them again.
     */
    override fun onNetworkLost() {
        binding.frNativeAds.visibility = View.GONE
        binding.adContainer.visibility = View.GONE

    }

    override fun onNetworkRestored() {}

    /**
     * Registered as a field initializer so it exists before the activity is started, which
     * registerForActivityResult requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            updatePermissionStates()
        }

    /**
     * On API 33 and up, storage counts as granted when READ_MEDIA_AUDIO is held. Below that, READ
     * and WRITE_EXTERNAL_STORAGE must both be granted; for example, read granted with write denied
     * gives false.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Each check maps to one button. Granted means ic_next_back and disabled, so it cannot be
     * tapped again; missing means ic_next and enabled.
     */
    fun updatePermissionStates() {

        // Overlay and write-settings are special accesses granted on settings screens rather than
        // in runtime dialogs, so only these calls can tell whether they are held.
        if (Settings.canDrawOverlays(this)) {
            binding.overlayButton.setBackgroundResource(R.drawable.ic_next_back)
            binding.overlayButton.isEnabled = false
        } else {
            binding.overlayButton.setBackgroundResource(R.drawable.ic_next)
            binding.overlayButton.isEnabled = true
        }
        if (Settings.System.canWrite(this)) {
            binding.writeSettingsButton.setBackgroundResource(R.drawable.ic_next_back)
            binding.writeSettingsButton.isEnabled = false
        } else {
            binding.writeSettingsButton.setBackgroundResource(R.drawable.ic_next)
            binding.writeSettingsButton.isEnabled = true
        }

        if (hasStoragePermission()) {
            binding.storageButton.setBackgroundResource(R.drawable.ic_next_back)
            binding.storageButton.isEnabled = false
        } else {
            binding.storageButton.setBackgroundResource(R.drawable.ic_next)
            binding.storageButton.isEnabled = true
        }

        // Unlike the onResume check and the button's click handler, this check is not gated by API
        // level.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding.notificationButton.setBackgroundResource(R.drawable.ic_next_back)
            binding.notificationButton.isEnabled = false
        } else {
            binding.notificationButton.setBackgroundResource(R.drawable.ic_next)
            binding.notificationButton.isEnabled = true
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceHelper = PreferenceHelper(this)
        // Opens the write-settings page for this package. Whether access was granted is read in
        // onResume when the user comes back.
        binding.writeSettingsButton.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        "package:$packageName".toUri()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Same pattern for the overlay page. startActivity is wrapped because a device may have no
        // activity for this action.
        binding.overlayButton.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        "package:$packageName".toUri()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()

            }

        }

        // Uses the ActivityCompat request API, so the answer arrives in onRequestPermissionsResult
        // instead of permissionLauncher.
        binding.storageButton.setOnClickListener {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.READ_MEDIA_AUDIO
                        ),
                        MEDIA_PERMISSION_REQUEST_CODE
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        STORAGE_PERMISSION_REQUEST_CODE
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
        // Marks the permission step done and goes to the main screen, so Back does not return here.
        binding.statusText.setOnClickListener {
            try {
                PermissionButtonClickListener(this, 3).onClick(it)
                // finish() runs only after onClick returns normally; if onClick throws, the catch
                // keeps this screen open.
                finish()

            } catch (e: Exception) {
                e.printStackTrace()

            }

        }

        binding.notificationButton.setOnClickListener {
            try {
                // The permission exists only from API 33, so on older devices tapping this button
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }

        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result is read. In the pre-33 storage request that is
        // READ_EXTERNAL_STORAGE, so WRITE's answer does not change the button here.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.storageButton.setBackgroundResource(R.drawable.ic_next_back)
                binding.storageButton.isEnabled = false
            } else {
                binding.storageButton.setBackgroundResource(R.drawable.ic_next)
                binding.storageButton.isEnabled = true
                // On denial, a non-cancelable dialog sends the user to this app's details page in
                // system settings, where the permission can be granted by hand.
                val dialogHandle = AlertDialog.Builder(this).create()
                dialogHandle.setCancelable(false)
                dialogHandle.setMessage(getString(R.string.permission_title))
                dialogHandle.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.ok)
                ) { _, _ ->
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                    )
                    dialogHandle.dismiss()
                }
                dialogHandle.show()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        if (isRequesting) {
            isRequesting = false
        }

        // The status text is rebuilt in order: first a base text from the ad flag, then
        // permission_completed if any one access below is held. For example, overlay granted with
        // nothing else granted still shows permission_completed.
        if (AdsManager.getInstance().isNativeFullEnabled()) {
            binding.statusText.setText(R.string.permission_warning)
        } else {
            binding.statusText.setText(R.string.permission_description)

        }

        if (Settings.canDrawOverlays(this)) {
            binding.statusText.setText(R.string.permission_completed)
        }
        if (Settings.System.canWrite(this)) {
            binding.statusText.setText(R.string.permission_completed)
        }
        if (hasStoragePermission()) {
            binding.statusText.setText(R.string.permission_completed)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.statusText.setText(R.string.permission_completed)
            }
        }

        // Refreshes every button last; this is how accesses granted on settings screens show up.
        updatePermissionStates()
    }


    /**
     * Shows the cached nativeAdThird in adContainer. If none is cached, it requests one through
     * NativeAdLoadCallback(this, 0). With nativeAdThirdEnabled off, frNativeAds is cleared and hidden instead.
     */
    fun loadNativeAd() {
        try {
            if (AppUtils.nativeAdThirdEnabled) {
                AppUtils.nativeAdThird?.let { nativeAd ->
                    val adView = LayoutInflater.from(this).inflate(
                        R.layout.native_ad_unified,
                        null
                    )
                    binding.adContainer.removeAllViews()
                    binding.adContainer.addView(adView)
                    // The inflated root is cast to NativeAdView, so native_ad_unified must have a
                    // NativeAdView root, or the cast throws into the catch below.
                    AdsManager.getInstance().populateNativeAdView(nativeAd, adView as NativeAdView)

                } ?: run {
                    AdsManager.getInstance().loadNativeAd(
                        this,
                        getString(R.string.native_ad_third),
                        NativeAdLoadCallback(this, 0)
                    )
                }

            } else {
                binding.frNativeAds.removeAllViews()
                binding.frNativeAds.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any failure while showing or requesting the ad leaves adContainer empty.
            e.printStackTrace()
            binding.adContainer.removeAllViews()
        }
    }
}
