package app.common

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui2.CallbackAdapter
import app.update.InstallStateListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdater(
    activity: ComponentActivity,
    update: Boolean,
    @JvmField val updateCallback: InstallStateListener
) : InstallStateUpdatedListener {

    private val hostActivity: ComponentActivity = activity

    private val appUpdateManager: AppUpdateManager

    private var updateStatus = 0

    init {
        val context: Context = activity

        // The application context is preferred because the manager can outlive this activity.
        appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext ?: context)

        // Without an update check, the listener is told at once that the step is done.
        if (update) {
            // An available update starts its flow; otherwise, or when the check fails, the step is done.
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener(CallbackAdapter(1) { info ->
                    info as AppUpdateInfo
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) startUpdate(this, info)
                    else updateCallback.onComplete()
                }).
                addOnFailureListener { updateCallback.onComplete() }
            // Registers this instance for install state updates.
            appUpdateManager.registerListener(this)
            // The manager outlives the activity, so this instance is unregistered when it is destroyed.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = appUpdateManager.unregisterListener(this@InAppUpdater)
            })
        } else {
            updateCallback.onComplete()
        }
    }

    /** A flexible update that has finished downloading is reported to the listener. */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) updateCallback.onUpdateDownloaded()
    }

    companion object {
        @JvmStatic
        fun startUpdate(listener: InAppUpdater, info: AppUpdateInfo?) {
            val activity: ComponentActivity? = listener.hostActivity
            val options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(false).build()
            if (activity != null && info != null &&
                info.isUpdateTypeAllowed(options)
            ) {

                // The manager never launches the flow twice for the same update info.
                // The result comes back to the activity with request code 500.
                listener.appUpdateManager.startUpdateFlowForResult(
                    info, activity, options, 500
                )
            }
            // The status becomes 1 even when the flow was not started.
            listener.updateStatus = 1
        }
    }
}
