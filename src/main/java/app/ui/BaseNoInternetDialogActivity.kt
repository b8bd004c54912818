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
import app.animation.callback.ComponentActivity
import app.animation.callback.SwitchingReceiver
import app.binding.HeaderBinding
import app.common.AppUtils
import app.handlers.BroadcastQueue
import bindings.LayoutBinding
import insets.ViewInsetsHelper
import insets.WindowInsetsHelper
import jobs.WorkJob
import network.NetworkUtils
import work.newJob

/**
 * A base activity class that runs full screen and handles no internet scenarios.
 * It shows a dialog when the device is not connected to the internet and provides an option to open Wi-Fi settings.
 * The dialog cannot be cancelled by the user.
 *
 * @property binding The view binding for the activity.
 * @property dialogNoInternet The dialog to show when there is no internet.
 */
abstract class BaseNoInternetDialogActivity : ComponentActivity() {

    /**
     * The view binding for the activity.
     */
    lateinit var binding: LayoutBinding

    /**
     * The dialog to show when there is no internet.
     */
    lateinit var dialogNoInternet: Dialog

    /**
     * Job created in onCreate and cancelled in onDestroy.
     */
    lateinit var job: WorkJob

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
    abstract fun inflateBinding(inflater: LayoutInflater): LayoutBinding

    /**
     * Called at the end of onCreate to set up the views.
     */
    abstract fun setupViews()

    abstract fun setupListeners()

    abstract fun onNetworkRestored()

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
                // If no controller is available, the bars stay as they are on this path.
                ViewInsetsHelper.getInsetsController(window.decorView)?.let { controller ->
                    val impl = controller.impl
                    impl.hideBars()
                    impl.updateBehavior()
                    WindowInsetsHelper.applyToWindow(window)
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
        BroadcastQueue.getInstance(this).registerReceiver(
            networkReceiver,
            intentFilter
        )

        // Connectivity is checked only once here, when the activity is created.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternetDialog(binding.root.context)
        }

        // Initialize the job
        job = newJob()

        // Setup the views
        setupViews()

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
            dialogNoInternet.setOnDismissListener(DialogDismissListener())

            dialogBinding.apply {
                tvNoInternet.isSelected = true
                // Kind 0 makes the button open the Wi-Fi settings screen.
                btUpdate.setOnClickListener(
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

    /**
     * Called when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancels the job created in onCreate.
        job.cancel()

        // Unregister the broadcast receiver
        BroadcastQueue.getInstance(this).unregisterReceiver(networkReceiver)

    }
}
