/*
 * The home screen of a control-center app. It builds its view binding and checks that every
 * required view exists. It keeps the enable switch, the EnabledState flag and ControlCenterService
 * in step with the granted permissions and the saved "is_enable" flag. It shows a native ad slot
 * only when consent allows ad requests. It shows the rate, guide and exit dialogs based on
 * counters and flags in preferences. onCreate starts the consent request and wires every button
 * and switch to MainClickListener or PermissionResultCallback, passing this activity and a numeric
 * mode that selects the action.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.main

import androidx.core.content.ContextCompat

import state.EnabledState

import holders.NativeAdViewHolder

import dialogs.RatingDialog

import android.Manifest.permission
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import utils.ViewUtils

import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsConsentHelper
import com.nlbn.ads.util.AdsManager
import com.suke.widget.SwitchButton

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import prefs.PreferenceHelper

import app.common.AppUtils


import device.DeviceCapabilities

import app.wallpaper.BaseActivity

import app.binding.ActivityMainBinding

import app.guide.GuideDialog

import app.ui2.ExitDialogFragment
import app.ui2.ExitDialogListener
import app.ui2.DismissListener
import app.ui2.GuideDialogListener
import app.ui2.MainActivityRunnable
import app.ui2.MainClickListener
import app.ui2.PermissionResultCallback
import app.ui2.RateDialogListener


import app.ads.NativeAdLoadCallback
import app.common.AdLoadCallback

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Assigned at the start of setupInitialState. Every read of "is_rate", "count_back_home",
     * "count_exit", "is_vibration" and the language code goes through it, so reading it before
     * that point throws UninitializedPropertyAccessException.
     */
    lateinit var preferenceHelper: PreferenceHelper
    lateinit var alarmManager: AlarmManager
    /**
     * onActivityResult sets this back to false when a result with REQUEST_CODE_SHARE arrives.
     */
    var isAwaitingShareResult = false
    /**
     * Set when the rate dialog opens on return from background. While it is true, onActivityResult
     * returns before touching the switch or the EnabledState service state.
     */
    var skipActivityResult = false
    var isClickEnabled = true
    val isAdEnabled = true

    /**
     * The callback is empty, so results of launches made through this launcher are ignored here.
     * It is registered as a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    val permissionLauncher =
        registerForActivityResult(StartActivityForResult()) {}

    /**
     * Results from this launcher go to PermissionResultCallback in mode 0. The same class handles
     * the vibration switch in mode 1 and the enable switch in mode 2.
     */
    val settingsLauncher =
        registerForActivityResult(StartActivityForResult(), PermissionResultCallback(this, 0))

    companion object {
        // When onActivityResult gets this request code, it clears isAwaitingShareResult and
        // shows the ad slot again.
        const val REQUEST_CODE_SHARE = 1900

        // Carries no extras, so the "open" == "background" branch of setupInitialState does not
        // run for an activity started from this intent.
        fun newIntent(context: Context) = Intent(context, MainActivity::class.java)
    }

    override fun setupInitialState() {
        preferenceHelper = PreferenceHelper(this)
        alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager

        // A provisional value only. Every branch of the API-level check below sets isChecked
        // again.
        var allBasePermissionsGranted =
            ContextCompat.checkSelfPermission(
                this,
                permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED && Settings.canDrawOverlays(
                this
            ) && Settings.System.canWrite(this) && DeviceCapabilities.isNotificationListenerEnabled(this)
        binding.enableSwitch.isChecked = allBasePermissionsGranted

        // Enabling the switch needs the same four checks plus POST_NOTIFICATIONS. The switch can
        // therefore be drawn checked but disabled when only notification posting is missing.
        allBasePermissionsGranted = ContextCompat.checkSelfPermission(
            this,
            permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            this,
            permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED && Settings.canDrawOverlays(this)
                && Settings.System.canWrite(this)
                && DeviceCapabilities.isNotificationListenerEnabled(this)
        binding.enableSwitch.isEnabled = allBasePermissionsGranted

        // Puts the ad frame in a shared holder, so code outside this activity can reach the same
        // container.
        AppUtils.nativeAdContainer = binding.frNativeAds

        // A missing key counts as vibration on.
        val vibrationEnabled =
            preferenceHelper.preferences.getBoolean("is_vibration", true)
        binding.vibrationSwitch.isChecked = vibrationEnabled

        // Read from EnabledState's preferences, not preferenceHelper. It defaults to off, so a
        // fresh install does not start the service.
        val isServiceEnabled =
            (EnabledState.get(this).preferences as SharedPreferences).getBoolean("is_enable", false)

        // On API 33 and above, POST_NOTIFICATIONS joins the four checks used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this,
                    permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED && Settings.canDrawOverlays(this)
                && Settings.System.canWrite(this) && DeviceCapabilities.isNotificationListenerEnabled(this)
            ) {
                // Once every permission holds, the saved flag alone decides whether the service
                // runs. The switch and EnabledState follow the same flag.
                if (isServiceEnabled) {
                    binding.enableSwitch.isChecked = true
                    // startControlService also sets the switch to checked, so the line above only
                    // matters if the order changes.
                    startControlService()
                } else {
                    binding.enableSwitch.isChecked = false
                    // In this branch all permissions hold, so stopControlService's own overlay,
                    // write-settings and listener check passes and the stop intent is sent.
                    stopControlService()
                }
                // Runs after the service call, so the stored state matches whatever the switch now
                // shows.
                EnabledState.get(this).updateServiceState(isServiceEnabled)
            } else {
                binding.enableSwitch.isChecked = false
                // If overlay, write-settings or listener access is missing, stopControlService
                // sends nothing, and only the switch and EnabledState change.
                stopControlService()
                EnabledState.get(this).updateServiceState(false)
            }
        } else if (ContextCompat.checkSelfPermission(
                this,
                permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED && Settings.canDrawOverlays(
                this
            ) && Settings.System.canWrite(
                this
            ) && DeviceCapabilities.isNotificationListenerEnabled(this)
        ) {
            if (isServiceEnabled) {
                binding.enableSwitch.isChecked = true
                startControlService()
            } else {
                binding.enableSwitch.isChecked = false
                stopControlService()
            }
            EnabledState.get(this).updateServiceState(isServiceEnabled)
        } else {
            binding.enableSwitch.isChecked = false
            stopControlService()
            EnabledState.get(this).updateServiceState(false)
        }

        // Uses the same rule as refreshRateViews: once "is_rate" is true, the banner and label
        // stay gone.
        val wasRated = preferenceHelper.preferences.getBoolean("is_rate", false)
        if (wasRated) {
            binding.rateBanner.visibility = View.GONE
            binding.rateLabel.visibility = View.GONE
        } else {
            binding.rateBanner.visibility = View.VISIBLE
            binding.rateLabel.visibility = View.VISIBLE
        }

        // Only a launch with the extra open=background reaches this. While the user has not rated,
        // the 2nd, 4th, 6th and 8th count show the rate dialog. Every count calls
        // resetCounters. The default of 1 means a missing count never shows the dialog.
        if (getIntent().getStringExtra("open") == "background") {
            val currentHomeCount =
                preferenceHelper.preferences.getInt("count_back_home", 1)

            if (!preferenceHelper.preferences.getBoolean("is_rate", false)
                && (currentHomeCount == 2 || currentHomeCount == 4 || currentHomeCount == 6 || currentHomeCount == 8)
            ) {
                // This is the only place that sets the flag, and it is never cleared here. From
                // now until the activity is recreated, onActivityResult stops right after its
                // share handling.
                skipActivityResult = true
                showRateDialog(false)
                // countBackHome runs after the dialog decision in both branches, so the check
                // above sees the count stored before this call. For example, a stored 2 shows the
                // dialog, and then countBackHome runs.
                preferenceHelper.countBackHome()
            } else {
                preferenceHelper.countBackHome()
            }
        }

        updateLanguageLabel()
    }

    /**
     * refreshAdSlot calls this when consent does not allow ad requests.
     */
    override fun hideAdContainer() {
        binding.frNativeAds.visibility = View.GONE
    }

    // Binds the views of the main layout; throws with the name of the first missing required view.
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityMainBinding {
        // Inflated with no parent and without attaching. The root is cast to ConstraintLayout once
        // the first check passes.
        val view = layoutInflater.inflate(2131558436, null, false)
        // id always holds the last ID looked up. After any failed lookup, the exception at the end
        // reports the view that was missing.
        var id = 2131361988
        // Every return@lookup leaves this block and falls through to the throw below it. The only
        // normal exit is the return of the finished binding.
        run lookup@{
            // Some views are only checked for presence and are not passed to ActivityMainBinding.
            // The layout still has to contain them.
            if (ViewBindings.findChildViewById<RelativeLayout>(view, id) == null) return@lookup
            val root = view as ConstraintLayout
            id = 2131362266
            val frNativeAds = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@lookup
            id = 2131362346
            if (ViewBindings.findChildViewById<ImageButton>(view, id) == null) return@lookup
            id = 2131362348
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362353
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362354
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362361
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362369
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362372
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362373
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362376
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362377
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362378
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362380
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362388
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362397
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362399
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@lookup
            id = 2131362500
            val cameraButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362507
            val rateButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362510
            val settingsButton = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@lookup
            id = 2131362511
            val flashlightButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362522
            val recordScreenButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362526
            val guideButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362529
            val recordingButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362530
            val clockButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362532
            val rateBanner = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362534
            val moreButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362535
            val darkModeButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362536
            val helpButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362538
            val alarmButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362544
            val themeButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362546
            val noteButton = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@lookup
            id = 2131362752
            if (ViewBindings.findChildViewById<RelativeLayout>(view, id) == null) return@lookup
            id = 2131362804
            // Looked up as a plain View. Two of its children are checked before it is cast to
            // RelativeLayout.
            val include = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
            // The included layout reports its own missing views.
            var includeId = 2131361990
            // If either child lookup fails, control skips to the throw that names includeId rather
            // than id.
            if (ViewBindings.findChildViewById<FrameLayout>(include, includeId) != null) {
                includeId = 2131362260
                if (ViewBindings.findChildViewById<FrameLayout>(include, includeId) != null) {
                    // The cast's result is unused. It throws ClassCastException if the included
                    // root is not a RelativeLayout.
                    include as RelativeLayout
                    id = 2131362863
                    // From here on, lookups use the outer view again, so a miss reports through id
                    // at the final throw.
                    val enableSwitch = ViewBindings.findChildViewById<SwitchButton>(view, id) ?: return@lookup
                    id = 2131362864
                    val vibrationSwitch = ViewBindings.findChildViewById<SwitchButton>(view, id) ?: return@lookup
                    id = 2131362912
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@lookup
                    id = 2131362953
                    val languageButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
                    id = 2131362972
                    val languageLabel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
                    id = 2131363033
                    val line1 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363034
                    val line2 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363035
                    val line3 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363036
                    val line4 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363037
                    val line5 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363038
                    val line6 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363039
                    val line7 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363040
                    val rateLabel = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363041
                    val line8 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363042
                    val line9 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363043
                    val line10 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    id = 2131363044
                    val line11 = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
                    // Arguments are positional and must match the order of ActivityMainBinding's
                    // constructor parameters. Swapping two views of the same type would compile
                    // but bind the wrong view.
                    return ActivityMainBinding(
                        root, frNativeAds, cameraButton,
                        rateButton, settingsButton, flashlightButton, recordScreenButton,
                        guideButton, recordingButton, clockButton, rateBanner,
                        moreButton, darkModeButton, helpButton, alarmButton,
                        themeButton, noteButton, enableSwitch, vibrationSwitch,
                        languageButton, languageLabel, line1, line2, line3,
                        line4, line5, line6, line7, rateLabel,
                        line8, line9, line10, line11
                    )
                }
            }
            // Reached only when one of the two included children was not found. includeId names
            // that child.
            val resourceName = include.resources.getResourceName(includeId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only passes the result to super. This class adds no handling of its own.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A null code, or one not in the list (for example "de"), leaves the label's current text
     * unchanged.
     */
    fun updateLanguageLabel() {
        val languageCode =
            preferenceHelper.preferences.getString("pref_current_language", null)
        languageCode?.let {
            when (it) {
                "en" -> binding.languageLabel.text = "English"
                "es" -> binding.languageLabel.text = "Spanish"
                "hi" -> binding.languageLabel.text = "Hindi"
                "fr" -> binding.languageLabel.text = "French"
                "in" -> binding.languageLabel.text = "Indonesia"
                "pt" -> binding.languageLabel.text = "Portuguese"
            }
        }
    }

    /**
     * The ad slot is hidden before the dialog opens. DismissListener in mode 1 receives the
     * activity so it can act when the dialog closes.
     */
    fun showGuideDialog() {
        binding.frNativeAds.visibility = View.GONE
        val guideDialog = GuideDialog(this, preferenceHelper)
        guideDialog.guideHolder = GuideDialogListener(guideDialog, this)

        guideDialog.setOnDismissListener(DismissListener(this, 1))

        // A BadTokenException happens when the window token is no longer valid, such as while the
        // activity is finishing. The dialog is then not shown, and the ad slot stays hidden.
        try {
            guideDialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * exitAfterRate is passed to RateDialogListener. onBackPressed passes true and the
     * background-launch check in setupInitialState passes false.
     */
    fun showRateDialog(exitAfterRate: Boolean) {
        binding.frNativeAds.visibility = View.GONE
        val ratingDialog = RatingDialog(this)

        ratingDialog.callback = RateDialogListener(exitAfterRate, this, ratingDialog)

        try {
            ratingDialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
        // Attached after show(), so it is set even when show() threw.
        ratingDialog.setOnDismissListener(DismissListener(this, 0))
    }

    fun loadNativeAd() {
        // When native ads are off, the frame is emptied and hidden, and no ad is requested.
        if (!AppUtils.isNativeAdEnabled) {
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.visibility = View.GONE
            return
        }
        val conventionHome = NativeAdViewHolder(
            0
        )
        // The root of either layout must be a NativeAdView. The cast below depends on it.
        conventionHome.view = if (AdsManager.getInstance().isNativeFullEnabled()) {
            LayoutInflater.from(this).inflate(R.layout.layout_native_custom_admod_bigbutton, null)
        } else {
            LayoutInflater.from(this).inflate(R.layout.layout_native_custom_admod_smallbutton, null)
        }
        // An ad already stored in AppUtils.nativeAdPrimary is shown at once. Otherwise a new
        // request is made with native_id_home, and NativeAdLoadCallback in mode 1 gets the holder
        // with its inflated view to fill in later.
        val nativeAd = AppUtils.nativeAdPrimary
        if (nativeAd != null) {
            val nativeAdView = conventionHome.view as NativeAdView
            // Clearing first keeps at most one ad view in the frame across repeated calls.
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.addView(conventionHome.view as View)
            AdsManager.getInstance().populateNativeAdView(nativeAd, nativeAdView)
        } else {
            AdsManager.getInstance().loadNativeAd(
                this,
                getString(R.string.native_id_home),
                NativeAdLoadCallback(
                    conventionHome,
                    this,
                    1
                )
            )
        }
    }

    // MainStateCollector runs the three below together once consent is settled
    // (MainActivityRunnable mode 0). While ads may not be requested no ad is asked for.

    /** The home ad slot: shown and loaded, or hidden. */
    fun refreshAdSlot() {
        // onAdShown makes the frame visible and then runs loadNativeAd.
        if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) onAdShown() else hideAdContainer()
    }

    /** Preloads the native ad the guide dialog and the permission screen show (AppUtils.nativeAdFirst). */
    fun preloadNativeAd() {
        // The null check means repeated calls request nothing once an ad is stored.
        if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds() && AppUtils.nativeAdFirst == null) {
            AdsManager.getInstance().loadNativeAd(this, getString(R.string.native_id), AdLoadCallback(0))
        }
    }

    /** The rate banner and label, hidden once the user has rated. */
    fun refreshRateViews() {
        val rated = preferenceHelper.preferences.getBoolean("is_rate", false)
        binding.rateBanner.visibility = if (rated) View.GONE else View.VISIBLE
        binding.rateLabel.visibility = if (rated) View.GONE else View.VISIBLE
    }

    /**
     * The action string is the only difference between this intent and the one stopControlService
     * sends. Unlike stop, this also sets the switch to checked.
     */
    fun startControlService() {
        val serviceIntent = Intent(this, ControlCenterService::class.java)
        serviceIntent.action = "com.control.iso.action.startforeground"
        binding.enableSwitch.isChecked = true
        startService(serviceIntent)
    }

    /**
     * The stop intent is sent only when overlay, write-settings and notification-listener access
     * all hold. Otherwise nothing is sent. The switch is never changed here.
     */
    fun stopControlService() {
        if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this) && DeviceCapabilities.isNotificationListenerEnabled(
                this
            )
        ) {
            val serviceIntent = Intent(this, ControlCenterService::class.java)
            serviceIntent.action = "com.control.iso.action.stopforeground"
            startService(serviceIntent)
        }
    }

    /**
     * Called by refreshAdSlot when ads may be requested. The frame is shown before loading, so a
     * preloaded ad appears immediately.
     */
    override fun onAdShown() {
        binding.frNativeAds.visibility = View.VISIBLE
        loadNativeAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val consentHelper = AdsConsentHelper.getInstance(this)

        // Consent that is given or not required counts as settled. Any other state is reset below
        // so that requestConsent asks again.
        val isConsentGiven = consentHelper.isConsentGiven() || consentHelper.isConsentNotRequired()

        if (!isConsentGiven) {
            // Clear the stored consent state so it is requested again
            consentHelper.consentInformation?.reset()
        }
        consentHelper.requestConsent(this, MainActivityRunnable(this, 0))

        // A separate preferences file from preferenceHelper's. The two guide flags live only here.
        val prefs = getSharedPreferences("app_preferences", MODE_PRIVATE)

        val showGuideFromPermission = prefs.getBoolean("show_dialog_guide_from_permission", false)
        val showGuideFromIntro = prefs.getBoolean("show_dialog_guide_from_intro", false)

        // Both flags may be set at once. Then showGuideDialog runs twice and two guide dialogs
        // open. Each flag is cleared after its show, so each set causes only one display.
        if (showGuideFromPermission) {
            showGuideDialog()
            prefs.edit().putBoolean("show_dialog_guide_from_permission", false).apply()
        }

        if (showGuideFromIntro) {
            showGuideDialog()
            prefs.edit().putBoolean("show_dialog_guide_from_intro", false).apply()
        }

        // Each view gets its own MainClickListener mode: 0 to 15 across the buttons and the rate
        // banner. Changing a mode number changes which action that view triggers.
        binding.settingsButton.setOnClickListener(MainClickListener(this, 8))
        binding.languageButton.setOnClickListener(MainClickListener(this, 9))

        // Turning the enable switch, including the changes made in code in onResume, reaches
        // PermissionResultCallback in mode 2.
        binding.enableSwitch.setOnCheckedChangeListener(PermissionResultCallback(this, 2))

        binding.themeButton.setOnClickListener(MainClickListener(this, 10))
        binding.cameraButton.setOnClickListener(MainClickListener(this, 11))
        binding.clockButton.setOnClickListener(MainClickListener(this, 12))
        binding.flashlightButton.setOnClickListener(MainClickListener(this, 13))
        binding.recordScreenButton.setOnClickListener(MainClickListener(this, 14))

        binding.rateBanner.setOnClickListener(MainClickListener(this, 15))
        binding.alarmButton.setOnClickListener(MainClickListener(this, 0))
        binding.recordingButton.setOnClickListener(MainClickListener(this, 1))
        binding.noteButton.setOnClickListener(MainClickListener(this, 2))

        binding.vibrationSwitch.setOnCheckedChangeListener(PermissionResultCallback(this, 1))

        binding.darkModeButton.setOnClickListener(MainClickListener(this, 3))
        binding.guideButton.setOnClickListener(MainClickListener(this, 4))
        binding.rateButton.setOnClickListener(MainClickListener(this, 5))
        binding.helpButton.setOnClickListener(MainClickListener(this, 6))
        binding.moreButton.setOnClickListener(MainClickListener(this, 7))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ntt", "onActivityResult: ")
        // Share handling runs before the skipActivityResult check, so the ad slot comes back even
        // after the rate dialog has set that flag.
        if (requestCode == REQUEST_CODE_SHARE) {
            isAwaitingShareResult = false
            binding.frNativeAds.visibility = View.VISIBLE
        }
        if (skipActivityResult) {
            return
        }
        // Only runtime permissions are checked here. Overlay, write-settings and listener access
        // are not, and the service is neither started nor stopped, only the switch and
        // EnabledState change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if ((ContextCompat.checkSelfPermission(
                    this,
                    permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(
                    this,
                    permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                binding.enableSwitch.isChecked = false
                EnabledState.get(this).updateServiceState(false)
                // The slot is hidden on denial but not shown again on grant, except through the
                // share branch above.
                binding.frNativeAds.visibility = View.GONE
            } else {
                binding.enableSwitch.isChecked = true
                EnabledState.get(this).updateServiceState(true)

            }
        } else {
            // Below API 33, READ_PHONE_STATE alone decides the switch and the EnabledState flag.
            if ((ContextCompat.checkSelfPermission(
                    this,
                    permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                binding.frNativeAds.visibility = View.GONE
                binding.enableSwitch.isChecked = false
                EnabledState.get(this).updateServiceState(false)
            } else {
                binding.enableSwitch.isChecked = true
                EnabledState.get(this).updateServiceState(true)

            }
        }

    }

    override fun onResume() {
        super.onResume()
        updateLanguageLabel()
        // On resume, checked reflects phone state, overlay and write-settings only, without
        // notification permission or device support, and only while the saved is_enable is on. Once
        // the screen is laid out, a change reaches the switch's listener, which starts or stops the service.
        binding.enableSwitch.isChecked = ContextCompat.checkSelfPermission(
            this,
            permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED && Settings.canDrawOverlays(this) && Settings.System.canWrite(
            this
        ) && (EnabledState.get(this).preferences as SharedPreferences).getBoolean("is_enable", false)
        // wasStopped is set in onStop, so the ad slot reappears only on a resume that follows a
        // stop, not after a dialog or other pause.
        if (wasStopped) {
            binding.frNativeAds.visibility = View.VISIBLE
            wasStopped = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Read and cleared in onResume.
        wasStopped = true
    }

    override fun onBackPressed() {
        // A missing count reads as 1, so the first back press before the user rates shows the rate
        // dialog. This method does not change the count.
        val currentExitCount =
            preferenceHelper.preferences.getInt("count_exit", 1)

        if (!preferenceHelper.preferences.getBoolean("is_rate", false)) {
            // Odd counts 1, 3, 5 and 7 show the rate dialog with exitAfterRate true. For example,
            // a count of 2 or 9 shows the exit dialog instead. super.onBackPressed is never
            // called, so back never closes the screen directly.
            if (currentExitCount == 1 || currentExitCount == 3 || currentExitCount == 5 || currentExitCount == 7) {
                showRateDialog(true)
            } else {
                val exitDialog = ExitDialogFragment()
                // The ad slot is hidden before the exit dialog opens. ExitDialogListener receives
                // the activity to act on the user's choice.
                ViewUtils.hideView(binding.frNativeAds)
                exitDialog.exitHost = ExitDialogListener(this)
                exitDialog.show(supportFragmentManager, "dlg")
            }
        } else {
            val exitDialog = ExitDialogFragment()
            ViewUtils.hideView(binding.frNativeAds)
            exitDialog.exitHost = ExitDialogListener(this)
            exitDialog.show(supportFragmentManager, "dlg")
        }
    }

}
