/*
 * Walks the user through four grants: drawing over other apps, media or storage access, writing
 * system settings and posting notifications. It also shows a native ad below them. Each grant has
 * a button in a horizontal strip and a matching description row. updateHighlight uses
 * highlightStep to pick one button, colour it, show only its row and scroll it into view. onResume
 * re-reads every grant from the system, writes the shared companion flags, enables or greys each
 * button and posts follow-up highlight steps five seconds later on the main-thread handler. Button
 * taps start the matching request or settings screen, onRequestPermissionsResult updates the same
 * flags and highlights, and proceedIfGranted pulses the screen once all four are held.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.permission

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.bumptech.glide.LibraryHelpers
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper
import app.guide.NativeAdCallback
import app.wallpaper.BaseActivity
import app.common.AppUtils
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import app.binding.RelativeLayoutBinding
import app.binding.StatsBinding
import androidx.appcompat.app.AlertDialog
import android.transition.TransitionManager
import device.DeviceCapabilities
import utils.ViewUtils

class PermissionInAppActivity : BaseActivity<StatsBinding>() {
    /**
     * Set right after a denial dialog is shown; the next onResume shows the ad layout again, since
     * the denial hid it, and then clears the flag.
     */
    var deniedDialogShown = false


    /**
     * Selects the button updateHighlight marks: 1 overlay, 2 storage, 3 system settings, 4
     * notifications. Any other value leaves the views unchanged. Delayed callbacks assign it again
     * when they fire, so whichever assignment runs last decides what is shown.
     */
    var highlightStep = 1




    /**
     * Request codes compared in onRequestPermissionsResult; notificationRequestCode is the one
     * passed with the notification request.
     */
    val storageRequestCode = 1005
    val notificationRequestCode = 1006
    val writeSettingsRequestCode = 1
    /**
     * Cleared by stopHighlight.
     */
    var isHighlightAnimating = false

    /** True while an InAppTourRunnable step waits to hand on to the next label. */
    var isTourActive = false
    /** Set when the ad could not be asked for yet (no consent); onResume then loads it. */
    var consentPending = false

    /** The screen's root, whose changes the transitions animate. */
    val root: ViewGroup get() = binding.root


    /**
     * Inflates the layout without a parent and checks every view the screen relies on before
     * building the binding. A layout lacking one fails here with the missing resource name instead
     * of later with a null view.
     */
    override fun createBinding(inflater: LayoutInflater): StatsBinding {
        val view = inflater.inflate(R.layout.activity_permission_in_app, null, false)

        // Reports a required view that the inflated layout lacks
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Binds one included permission row after checking all of its child views
        fun bindRow(rowId: Int, index: Int): RelativeLayoutBinding {
            // Looks up the row, then each child a row binding needs; the index is 0 to 3 in the
            // order the rows are bound below.
            val row = LibraryHelpers.findChildViewById<View>(rowId, view) ?: missingView(view, rowId)
            if (LibraryHelpers.findChildViewById(R.id.ivIcon, row) as ImageView? == null) missingView(row, R.id.ivIcon)
            if (LibraryHelpers.findChildViewById(R.id.ivCheck, row) as ImageView? == null) missingView(row, R.id.ivCheck)
            if (LibraryHelpers.findChildViewById(R.id.llContent, row) as LinearLayout? == null) missingView(row, R.id.llContent)
            if (LibraryHelpers.findChildViewById(R.id.tvContent, row) as TextView? == null) missingView(row, R.id.tvContent)
            if (LibraryHelpers.findChildViewById(R.id.tvDescription, row) as TextView? == null) missingView(row, R.id.tvDescription)
            if (LibraryHelpers.findChildViewById(R.id.tvTitle, row) as TextView? == null) missingView(row, R.id.tvTitle)
            return RelativeLayoutBinding(row as RelativeLayout, index)
        }

        val backButton = LibraryHelpers.findChildViewById(R.id.backButton, view) as ImageView? ?: missingView(view, R.id.backButton)
        val adContainer = LibraryHelpers.findChildViewById(R.id.adContainer, view) as FrameLayout? ?: missingView(view, R.id.adContainer)
        val rowAppearTop = bindRow(R.id.rowAppearTop, 0)
        val rowPostNotification = bindRow(R.id.rowPostNotification, 1)
        val rowStorage = bindRow(R.id.rowStorage, 2)
        val rowSystemSettings = bindRow(R.id.rowSystemSettings, 3)
        val rlNative = LibraryHelpers.findChildViewById(R.id.rlNative, view) as RelativeLayout? ?: missingView(view, R.id.rlNative)
        // These three containers are only checked for presence; the binding does not keep them.
        if (LibraryHelpers.findChildViewById(R.id.rlContainer, view) as RelativeLayout? == null) missingView(view, R.id.rlContainer)
        if (LibraryHelpers.findChildViewById(R.id.rlContent, view) as RelativeLayout? == null) missingView(view, R.id.rlContent)
        if (LibraryHelpers.findChildViewById(R.id.nestedScrollView, view) as NestedScrollView? == null) missingView(view, R.id.nestedScrollView)
        val scrollView = LibraryHelpers.findChildViewById(R.id.scrollView, view) as HorizontalScrollView? ?: missingView(view, R.id.scrollView)
        val tvAppearTop = LibraryHelpers.findChildViewById(R.id.tvAppearTop, view) as TextView? ?: missingView(view, R.id.tvAppearTop)
        val tvPostNotification =
            LibraryHelpers.findChildViewById(R.id.tvPostNotification, view) as TextView? ?: missingView(view, R.id.tvPostNotification)
        val tvStorage = LibraryHelpers.findChildViewById(R.id.tvStorage, view) as TextView? ?: missingView(view, R.id.tvStorage)
        val tvSystemSettings =
            LibraryHelpers.findChildViewById(R.id.tvSystemSettings, view) as TextView? ?: missingView(view, R.id.tvSystemSettings)
        // The root is cast to RelativeLayout, so the layout's top element must be one.
        return StatsBinding(
            view as RelativeLayout, backButton, adContainer, rowAppearTop, rowPostNotification, rowStorage,
            rowSystemSettings, rlNative, scrollView, tvAppearTop, tvPostNotification, tvStorage, tvSystemSettings
        )
    }




    /**
     * Main-thread handler for the five-second highlight steps and the final pulse. Each posted
     * callback sets highlightStep itself when it fires, after anything that ran in between.
     */
    val handler = Handler(Looper.getMainLooper())


    /**
     * Registered in a field initializer, which runs before the activity starts, as
     * registerForActivityResult requires. The callback ignores the result map; onResume reads the
     * storage grant from the system.
     */
    val permissionLauncher =
        registerForActivityResult(RequestMultiplePermissions()) { _ ->
        }

    /**
     * Wires the four permission buttons and the back button, chooses the starting highlight, then
     * starts the ad load or defers it until consent allows.
     */
    override fun setupViewsAndAds() {
        binding.tvAppearTop.setOnClickListener {
            // The overlay button requests nothing directly. It shows a non-cancelable dialog whose
            // only button hands off to PermissionManager and then closes the dialog.
            AlertDialog.Builder(this@PermissionInAppActivity).apply {
                create().apply {
                    setCancelable(false)
                    setTitle("Please enable this setting in System Settings to continue.")
                    setButton(DialogInterface.BUTTON_POSITIVE, "Open Settings") { _, _ ->
                        try {
                            // Any exception from opening the overlay screen is swallowed, so the
                            // dialog still closes.
                            PermissionManager.openOverlayPermissionScreen(this@PermissionInAppActivity)
                        } catch (e: Exception) {
                        }
                        dismiss()
                    }
                    show()
                }
            }
        }
        binding.tvStorage.setOnClickListener {
            // Starting a delayed transition before stopHighlight makes the next frame's layout
            // change animate across the root; the same pair comes first in every button handler.
            TransitionManager.beginDelayedTransition(root)
            stopHighlight(binding.tvStorage)
            if (Build.VERSION.SDK_INT >= 33) {
                // Android 13+ separate audio/video/images permissions
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO
                    )
                )
            } else {
                // Below API 33 both external-storage permissions are requested together; the
                // answer arrives in permissionLauncher.
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ))
            }
        }

        binding.backButton.setOnClickListener {
            finish()
        }
        binding.tvPostNotification.setOnClickListener {
            TransitionManager.beginDelayedTransition(root)
            stopHighlight(binding.tvPostNotification)
            // Uses the framework request rather than the launcher, so the result is delivered to
            // onRequestPermissionsResult with notificationRequestCode.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), notificationRequestCode)

        }
        binding.tvSystemSettings.setOnClickListener {
            TransitionManager.beginDelayedTransition(root)
            stopHighlight(binding.tvSystemSettings)
            // When writing is already allowed, the tap only clears the highlight; otherwise
            // DeviceCapabilities opens the screen where it is granted.
            if (!Settings.System.canWrite(this)) {
                DeviceCapabilities.openWriteSettings(this)
            }
        }
        // Whether overlay permission is already granted decides the starting state. If granted, the
        // overlay button just stops highlighting. Otherwise the step-1 highlight starts after 5
        // seconds.
        if (Settings.canDrawOverlays(this)) {
            onOverlayGrantedUi()
        } else {
            handler.postDelayed({
                highlightStep = 1
                updateHighlight()
            }, 5000)
        }

        // If ads cannot be requested yet, consentPending makes onResume try again once consent
        // allows it.
        if(AdsConsentHelper.getInstance(this).consentInformation.canRequestAds())
        {
            loadNativeAd()
        }
        else consentPending = true


    }

    override fun setupData() {
    }

    override fun setupObservers() {
    }

    /**
     * Back closes the screen directly with finish.
     */
    override fun onBackPressed() {
        finish()

    }

    /**
     * Branches on three request codes. A grant shows the ad layout and advances the highlight. A
     * denial hides the ad, shows the go-to-settings dialog and sets deniedDialogShown so the next
     * onResume shows the ad layout again. Other codes fall through with no effect.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == storageRequestCode) {
            // IF READ EXTERNAL GRANTED
            if (hasStoragePermission()) {
                showNativeLayout()
                storageGranted = true
                binding.tvStorage.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                TransitionManager.beginDelayedTransition(root)
                stopHighlight(binding.tvSystemSettings)
                // On API 33 and up, the storage button is greyed, system settings becomes the blue
                // enabled button and step 3 is highlighted five seconds later. Below that, the
                // pulse is only attempted when overlay permission is already held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    binding.tvStorage.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                    binding.tvStorage.isEnabled = false
                    binding.tvSystemSettings.isEnabled = true
                    binding.tvSystemSettings.setBackgroundResource(R.drawable.blue_corner_radius)
                    handler.postDelayed({
                        highlightStep = 3
                        updateHighlight()
                    }, 5000)

                    // Three rows are shown at once here; when the delayed updateHighlight runs, it
                    // hides all but the step-3 row.
                    ViewUtils.showView(binding.rowAppearTop.root)
                    ViewUtils.showView(binding.rowStorage.root)
                    ViewUtils.showView(binding.rowSystemSettings.root)
                } else if (overlayGranted) {
                    TransitionManager.beginDelayedTransition(root)
                    stopHighlight(binding.tvStorage)
                    proceedIfGranted()
                }
            }
            // IF DENIED
            else {
                hideNativeAd()
                showPermissionDialog()
                deniedDialogShown = true
                storageGranted = false
                // After a storage denial, the storage button stays usable and highlighted as step
                // 2 only when writeSettingsGranted is already true; otherwise it is greyed and
                // disabled.
                if (writeSettingsGranted) {
                    binding.tvStorage.setBackgroundResource(R.drawable.blue_corner_radius)
                    highlightStep = 2
                    binding.tvStorage.isEnabled = true
                    updateHighlight()
                } else {
                    binding.tvStorage.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                    binding.tvStorage.isEnabled = false
                }

            }
        } else if (requestCode == writeSettingsRequestCode) {
            // A cancelled request delivers empty result arrays, which skip this branch entirely.
            if (grantResults.isNotEmpty()) {
                // IF WRITE SETTINGS GRANTED
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showNativeLayout()
                    writeSettingsGranted = true
                    // proceedIfGranted checks all four grants itself, so the pulse runs only if
                    // the other three are held too.
                    proceedIfGranted()
                } else {
                    // IF DENIED
                    hideNativeAd()
                    showPermissionDialog()
                    deniedDialogShown = true
                    writeSettingsGranted = false
                    binding.tvSystemSettings.isEnabled = true
                    // Step 3 is applied now and again five seconds later, which re-marks the
                    // system-settings button even if another step was chosen in between.
                    handler.postDelayed({
                        highlightStep = 3
                        updateHighlight()
                    }, 5000)
                    highlightStep = 3
                    updateHighlight()
                }
            }
        } else if (requestCode == 1234) {
            if (grantResults.isNotEmpty()) {
                // IF OVERLAY GRANTED
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showNativeLayout()
                    overlayGranted = true
                    binding.tvAppearTop.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                    binding.tvAppearTop.isEnabled = false
                    onOverlayGrantedUi()



                    binding.tvSystemSettings.isEnabled = true
                    binding.tvSystemSettings.setBackgroundResource(R.drawable.blue_corner_radius)

                    handler.postDelayed({
                        highlightStep = 3
                        updateHighlight()
                    }, 5000)

                    ViewUtils.showView(binding.rowAppearTop.root)
                    ViewUtils.showView(binding.rowStorage.root)



                } else {
                    // IF DENIED
                    hideNativeAd()
                    showPermissionDialog()
                    deniedDialogShown = true
                    overlayGranted = false
                    binding.tvAppearTop.setBackgroundResource(R.drawable.blue_corner_radius)
                    binding.tvAppearTop.isEnabled = true
                    // Step 1 is applied immediately and re-applied five seconds later.
                    highlightStep = 1
                    handler.postDelayed({
                        highlightStep = 1
                        updateHighlight()
                    }, 5000)
                    updateHighlight()
                }
            }
        }
    }

    /**
     * Only clears the overlay button's scale animation; callers set its colour and enabled state.
     */
    fun onOverlayGrantedUi() {
        TransitionManager.beginDelayedTransition(root)
        stopHighlight(binding.tvAppearTop)

    }


    /**
     * Re-reads all four grants from the system on every return, because they can change in the
     * dialogs and settings screens this activity opens. The order matters: the storage block
     * depends on overlayGranted, which is set just above it.
     */
    override fun onResume() {
        super.onResume()

        // Overlay permission
        if (Settings.canDrawOverlays(this)) {
            overlayGranted = true
            binding.tvAppearTop.setBackgroundResource(R.drawable.sharp_white_round_buttons)
            binding.tvAppearTop.isEnabled = false
            onOverlayGrantedUi()

        } else {
            overlayGranted = false
            binding.tvAppearTop.setBackgroundResource(R.drawable.blue_corner_radius)
            binding.tvAppearTop.isEnabled = true
            highlightStep = 1
            updateHighlight()
        }

        // Storage permission
        if (hasStoragePermission()) {

            storageGranted = true
            binding.tvStorage.setBackgroundResource(R.drawable.sharp_white_round_buttons)
            binding.tvStorage.isEnabled = false
            // proceedIfGranted does nothing unless the other three grants are also held.
            proceedIfGranted()

        } else {

            storageGranted = false
            // Storage is offered only once overlay is granted; otherwise its button stays white
            // and disabled.
            if (overlayGranted) {
                binding.tvStorage.setBackgroundResource(R.drawable.blue_corner_radius)
                binding.tvStorage.isEnabled = true
                highlightStep = 2
                handler.postDelayed({
                    highlightStep = 2
                    updateHighlight()
                }, 5000)
                updateHighlight()
            } else {
                binding.tvStorage.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvStorage.isEnabled = false
            }

        }


        // Write settings
        if (Settings.System.canWrite(this)) {

            writeSettingsGranted = true
            binding.tvSystemSettings.setBackgroundResource(R.drawable.sharp_white_round_buttons)
            binding.tvSystemSettings.isEnabled = false
            // writeSettingsGranted was just set true, so this test depends on the other three
            // flags; notificationGranted still holds its value from before this pass.
            if (overlayGranted && storageGranted && writeSettingsGranted && notificationGranted) {
                proceedIfGranted()
            }

        } else {

            writeSettingsGranted = false
            // notificationGranted is refreshed only further down, so this reads the value left by
            // an earlier onResume or request result, or the default false. For example, on the
            // first resume in a fresh process, the settings button is greyed even if notifications
            // are allowed.
            if (notificationGranted) {
                binding.tvSystemSettings.setBackgroundResource(R.drawable.blue_corner_radius)
                binding.tvSystemSettings.isEnabled = true
                highlightStep = 3
                // The immediate updateHighlight marks step 3; the callback five seconds later
                // switches to step 4.
                handler.postDelayed({
                    highlightStep = 4
                    updateHighlight()
                }, 5000)
                updateHighlight()

            } else {
                binding.tvSystemSettings.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvSystemSettings.isEnabled = false
            }

        }
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationGranted = true
            binding.tvPostNotification.setBackgroundResource(R.drawable.sharp_white_round_buttons)
            binding.tvPostNotification.isEnabled = false
            TransitionManager.beginDelayedTransition(root)
            stopHighlight(binding.tvPostNotification)
        } else {

            notificationGranted = false
            binding.tvPostNotification.setBackgroundResource(R.drawable.blue_corner_radius)
            binding.tvPostNotification.isEnabled = true
            // Each block that calls updateHighlight repaints the strip, so the last one decides
            // the immediate highlight. Example: overlay granted, storage and notifications not.
            // The storage block sets step 2, then this block sets step 4, which is what shows.
            // Five seconds later the callbacks fire in posting order, 2 then 4, ending on step 4
            // again.
            highlightStep = 4
            handler.postDelayed({
                highlightStep = 4
                updateHighlight()
            }, 5000)
            updateHighlight()
        }
        // Shows the ad layout that a denial hid, once the user is back from the dialog or
        // settings.
        if (deniedDialogShown) {
            showNativeLayout()
            deniedDialogShown = false
        }
        // Deferred load from setupViewsAndAds. The flag is cleared first so later resumes do not
        // load again, and the coroutine in lifecycleScope is cancelled with the activity.
        if (consentPending && AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
            consentPending = false
            lifecycleScope.launch {
                loadNativeAd()
            }
        }
    }

    /**
     * Maps highlightStep to one button: only that button gets the blue background, only its
     * description row is visible, and the strip scrolls to it. Values outside 1 to 4 do nothing,
     * and enabled state is never touched here.
     */
    fun updateHighlight() {
        when (highlightStep) {
            1 -> {
                binding.tvStorage.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvAppearTop.setBackgroundResource(R.drawable.blue_corner_radius)
                binding.tvSystemSettings.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvPostNotification.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                ViewUtils.showView(binding.rowAppearTop.root)
                ViewUtils.hideView(binding.rowStorage.root)
                ViewUtils.hideView(binding.rowSystemSettings.root)
                ViewUtils.hideView(binding.rowPostNotification.root)
                animateView(binding.tvAppearTop)
            }

            2 -> {
                binding.tvStorage.setBackgroundResource(R.drawable.blue_corner_radius)
                binding.tvAppearTop.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvSystemSettings.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvPostNotification.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                ViewUtils.hideView(binding.rowAppearTop.root)
                ViewUtils.showView(binding.rowStorage.root)
                ViewUtils.hideView(binding.rowSystemSettings.root)
                ViewUtils.hideView(binding.rowPostNotification.root)
                animateView(binding.tvStorage)

            }

            3 -> {
                binding.tvStorage.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvAppearTop.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvSystemSettings.setBackgroundResource(R.drawable.blue_corner_radius)
                binding.tvPostNotification.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                ViewUtils.hideView(binding.rowAppearTop.root)
                ViewUtils.hideView(binding.rowStorage.root)
                ViewUtils.showView(binding.rowSystemSettings.root)
                ViewUtils.hideView(binding.rowPostNotification.root)
                animateView(binding.tvSystemSettings)
            }

            4 -> {
                binding.tvStorage.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvAppearTop.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvSystemSettings.setBackgroundResource(R.drawable.sharp_white_round_buttons)
                binding.tvPostNotification.setBackgroundResource(R.drawable.blue_corner_radius)
                ViewUtils.hideView(binding.rowAppearTop.root)
                ViewUtils.hideView(binding.rowStorage.root)
                ViewUtils.hideView(binding.rowSystemSettings.root)
                ViewUtils.showView(binding.rowPostNotification.root)
                animateView(binding.tvPostNotification)
            }
        }
    }

    /**
     * Re-applies immersive full screen each time the window regains focus, since the system bars
     * can come back while focus is elsewhere.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 30, content draws behind the bars, both bar types are hidden, and a
                // swipe shows them only transiently.
                WindowCompat.setDecorFitsSystemWindows(this.window, false)
                window.insetsController?.let { controller ->
                    controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Pre-Android 11 fallback
                @Suppress("DEPRECATION") window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }

    /**
     * Checks the four grants live from the system rather than from the companion flags. When all
     * hold, the whole screen pulses 200 ms later, scaling from 1.0 to 1.1 and back; otherwise
     * nothing happens.
     */
    fun proceedIfGranted() {
        if (hasStoragePermission() && Settings.canDrawOverlays(this) && Settings.System.canWrite(
                this
            ) && ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            handler.postDelayed({ animateScale(binding.root, 1.0f, 1.1f) }, 200)
        }
    }

    /**
     * On API 33 and up, READ_MEDIA_AUDIO alone decides the result; below that, both
     * external-storage permissions must be granted.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Non-cancelable dialog whose only button closes it and opens this app's details page in
     * settings; an exception there is swallowed.
     */
    fun showPermissionDialog() {
        val dialog = AlertDialog.Builder(this)
            .create()
        dialog.setCancelable(false)
        dialog.setTitle(getString(R.string.permission_denied_dialog_content))
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.go_to_setting)) { d, _ ->

            try {
                d.dismiss()
                this.launchSettings()
            } catch (e: Exception) {

            }
        }
        dialog.show()
    }

    /**
     * INVISIBLE keeps the container's space in the layout; GONE is used only if that assignment
     * throws.
     */
    fun hideNativeAd() {
        val container = binding.rlNative
        try {
            container.visibility = View.INVISIBLE
        } catch (e: Exception) {
            container.visibility = View.GONE
        }
    }

    /**
     * Requests an ad only when AppUtils.showNativePermission is set, consent allows requests and
     * the network is connected. A ready AppUtils.nativeAdFirst is shown at once; otherwise
     * AdsManager loads one with NativeAdCallback. In every other case the container is emptied and
     * hidden. Exceptions are printed and ignored.
     */
    fun loadNativeAd() {
        try {
            if (AppUtils.showNativePermission && AdsConsentHelper.getInstance(
                    this@PermissionInAppActivity
                ).consentInformation.canRequestAds()
            ) {
                val context = binding.root.context


                if (context != null && ViewUtils.isNetworkConnected(context)) {

                    if (AppUtils.nativeAdFirst != null) {

                        AppUtils.nativeAdFirst?.let { showNativeAd(nativeAd = it) }

                    } else {
                        AdsManager.getInstance().loadNativeAd(
                            this, getString(R.string.native_all), NativeAdCallback(this, 6))

                    }

                } else {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                }

            } else {
                binding.adContainer.removeAllViews()
                binding.adContainer.visibility = View.GONE

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The layout depends on AdsManager.getInstance().isNativeFullEnabled(). Old views are removed first, so the container holds one
     * ad view.
     */
    fun showNativeAd(nativeAd: NativeAd) {
        val adView: NativeAdView = if (AdsManager.getInstance()
                .isNativeFullEnabled()
        ) LayoutInflater.from(this)
            .inflate(R.layout.native_ad_view_fb, null) as NativeAdView else LayoutInflater.from(this)
            .inflate(R.layout.native_ad_view_small, null) as NativeAdView
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(adView)
        AdsManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    /**
     * Scales the view back to 1 over 300 ms with no bounce, because 1 < 1 is false. It then
     * cancels and detaches any legacy view Animation, which is separate from the animate() scale.
     */
    fun stopHighlight(view: TextView) {
        isHighlightAnimating = false
        animateScale(view, 1f, 1f)
        view.animation?.let {
            it.cancel()
            it.setAnimationListener(null)
        }
        view.clearAnimation()
    }


    /**
     * Example: animateScale(v, 1.0, 1.1) grows to 1.1 in 300 ms, then calls animateScale(v, 1.1,
     * 1.0), which shrinks back and stops because 1.1 < 1.0 is false. fromScale is never applied as
     * a start value; each run begins from the view's current scale.
     */
    fun animateScale(view: View, fromScale: Float, toScale: Float) {
        view.animate().scaleX(toScale).scaleY(toScale).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (fromScale < toScale) {
                        animateScale(view, toScale, fromScale)
                    }
                }
            }).start()
    }


    /**
     * Shows rlNative, the container hideNativeAd hides; the ad view itself is added to
     * adContainer.
     */
    fun showNativeLayout() {
        val container = binding.rlNative
        ViewUtils.showView(container)
    }

    /**
     * Posting defers the scroll until after layout, so view.left has been measured; the strip
     * scrolls horizontally only.
     */
    fun animateView(view: TextView) {
        binding.scrollView.post {
            // Bring the highlighted button into view
            binding.scrollView.smoothScrollTo(view.left, 0)
        }
    }

    /** Opens this app's page in the system settings, where a denied permission can be granted. */
    fun launchSettings() {
        // The package URI built from packageName selects this app's details page.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    companion object {
        /**
         * Intent other screens can use to open this one.
         */
        fun newIntent(context: Context) = Intent(context, PermissionInAppActivity::class.java)

        /**
         * The grant flags live in the companion, so all instances share them and they outlast the
         * activity within the process; onResume and onRequestPermissionsResult overwrite them.
         */
        @JvmField
        var overlayGranted = false

        @JvmField
        var storageGranted = false

        @JvmField
        var writeSettingsGranted = false

        @JvmField
        var notificationGranted = false
    }

}
