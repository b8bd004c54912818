package app.ui

import android.app.Dialog
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import app.animation.callback.SwitchingReceiver
import app.binding.HeaderBinding
import app.common.AppUtils
import android.view.WindowInsets
import android.view.WindowInsetsController
import kotlinx.coroutines.Job
import utils.ViewUtils

/**
 * A base activity class that runs full screen and handles no internet scenarios.
 * It shows a dialog when the device is not connected to the internet and provides an option to open Wi-Fi settings.
 * The dialog cannot be cancelled by the user.
 *
 * @property binding The view binding for the activity.
 * @property dialogNoInternet The dialog to show when there is no internet.
 */
abstract class BaseNoInternetDialogActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * The view binding for the activity.
     */
    lateinit var binding: VB

    /**
     * The dialog to show when there is no internet.
     */
    lateinit var dialogNoInternet: Dialog

    /**
     * Job created in onCreate and cancelled in onDestroy.
     */
    lateinit var job: Job

    var isDialogShown = false

    /**
     * Broadcast receiver to handle network changes.
     */
    @JvmField
    val networkReceiver = SwitchingReceiver(this, 4)

    /**
     * Inflates the view binding for the activity.
     *
     * @param inflater The layout inflater.
     * @return The inflated view binding.
     */
    open fun inflateBinding(inflater: LayoutInflater): VB = bindView(inflater)

    /**
     * Called at the end of onCreate to set up the views.
     */
    open fun setupViews() {}

    /** Called when the network is lost, before the dialog shows: the screen's ad views hide. */
    open fun onNetworkLost() {
        hideAdView()
        hideNativeAds()
        hideAdContainer()
    }

    /** Called when the network is back: the screen's ad views show (and load) again. */
    open fun onNetworkRestored() {
        showAdView()
        showNativeAds()
        onAdShown()
    }

    // A screen builds its binding in one of inflateBinding, bindView or createBinding.
    open fun bindView(inflater: LayoutInflater): VB = createBinding(inflater)
    open fun createBinding(inflater: LayoutInflater): VB =
        throw IllegalStateException(javaClass.simpleName + " builds no binding")

    /** Set by a screen in onStop and read when it resumes. */
    var wasStopped = false

    // Hooks a screen may override (no-ops here): onCreate runs the setup ones in its order, the
    // network calls above the ad ones, onStop and onDestroy the last two. Nothing here calls
    // setupAdViews, showLoader or hideLoader: the screens that have them call them.
    open fun setupInitialState() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViewsAndAds() {}
    open fun initData() {}
    open fun setupData() {}
    open fun initListener() {}
    open fun setupObservers() {}
    open fun onInitComplete() {}
    open fun setupAdViews() {}
    open fun showAdView() {}
    open fun hideAdView() {}
    open fun showNativeAds() {}
    open fun hideNativeAds() {}
    open fun onAdShown() {}
    open fun hideAdContainer() {}
    open fun showLoader() {}
    open fun hideLoader() {}
    open fun onStopActivity() {}
    open fun onDestroyActivity() {}

    /**
     * Companion object to hold default flags.
     */
    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Hides the system bars.
         *
         * @param window The window from which to hide the system bars.
         */
        fun hideSystemBars(window: Window?) {
            window ?: return
            // API 30 and above use the insets controller; older versions fall back to the
            // deprecated visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The controller needs the decor view, which is made on first use.
                window.decorView
                window.insetsController?.let { controller ->
                    controller.hide(WindowInsets.Type.systemBars())
                    controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }

    /**
     * Called when the activity is created.
     *
     * @param savedInstanceState The saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned here so the lateinit property is set even when connected; showNoInternetDialog
        // replaces it.
        dialogNoInternet = Dialog(this)

        // Fullscreen setup
        window.setFlags(
            /* flags = */ WindowManager.LayoutParams.FLAG_FULLSCREEN,
            /* mask = */ WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // This is repeated on every focus change in onWindowFocusChanged.
        hideSystemBars(window)

        AppUtils.applyLanguage(this)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)

        // Register the broadcast receiver for network changes
        val intentFilter = IntentFilter("ACTION_SERVICE_NETWORK")
        // The same receiver instance is unregistered in onDestroy, so this field must not be
        // reassigned.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            networkReceiver,
            intentFilter
        )

        // Connectivity is checked only once here, when the activity is created.
        if (!ViewUtils.isNetworkConnected(this)) {
            showNoInternetDialog(binding.root.context)
        }

        // Initialize the job
        job = Job()

        // Setup the views
        setupInitialState()
        initView()
        initViews()
        setupViews()
        setupViewsAndAds()
        initData()
        setupData()
        initListener()
        setupObservers()
        onInitComplete()

    }

    /**
     * Shows a dialog when there is no internet.
     *
     * @param context The context used to create the dialog.
     */
    fun showNoInternetDialog(context: Context) {
        // Each call creates a new Dialog and overwrites the stored reference.
        dialogNoInternet = Dialog(context)
        val dialogBinding = HeaderBinding.inflate(LayoutInflater.from(context))

        dialogNoInternet.apply {
            // Must come before setContentView, since Android rejects window features requested
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window!!.let { window ->
                val layoutParams = window.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
                // Gives the dialog window the same hidden-navigation immersive flags as the
                // activity window.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.attributes = layoutParams
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            // Back presses and outside touches cannot close the dialog, so only code can dismiss
            // it.
            setCancelable(false)

            dialogBinding.apply {
                title.isSelected = true
                // Kind 0 makes the button open the Wi-Fi settings screen.
                inner.setOnClickListener(
                    ClickHandler(
                        target = context,
                        kind = 0,
                        payload = this@BaseNoInternetDialogActivity
                    )
                )
            }

            show()
        }
    }

    /**
     * Called when the window focus of the current window is changed
     *
     * @param hasFocus whether or not the current window has focus
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemBars(window)
    }

    override fun onStop() {
        super.onStop()
        onStopActivity()
    }

    /**
     * Called when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancels the job created in onCreate.
        job.cancel()
        // A dialog still showing would leak its window against this destroyed activity.
        dialogNoInternet.dismiss()

        // Unregister the broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver)
        onDestroyActivity()

    }
}
