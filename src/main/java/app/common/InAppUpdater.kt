package app.common

import android.content.Context
import androidx.activity.ComponentActivity
import app.inputcontent.TaskFailureListener
import app.ui2.CallbackAdapter
import app.update.InstallStateListener
import c4.n_2
import app.animation.callback.m_2
import I4.a_2
import I4.b_2
import I4.e_2
import I4.j_2
import k.z1_2

class InAppUpdater(
    activity: m_2,
    update: Boolean,
    private val installListener: InstallStateListener
) : K4.a_2 {

    private val hostActivity: m_2 = activity

    private val appUpdateManager: e_2

    private var updateStatus = 0

    init {
        val context: Context = activity

        // The shared update component is built only once.
        val component: z1_2 = synchronized(b_2::class.java) {
            if (b_2.a == null) {
                val builder = n_2(null)
                // The application context is preferred because the built component is kept in a
                // shared static field and can outlive this activity.
                builder.c = i.a_2(activity.applicationContext ?: context, 5)
                b_2.a = builder.h()
            }
            b_2.a
        }
        appUpdateManager = (component.g as J4.c_2).i() as e_2

        // Without an update check, the listener is told at once that the step is done.
        if (update) {
            appUpdateManager.a()
                .addOnSuccessListener(CallbackAdapter(1, UpdateInfoHandler(this, 0))).
                addOnFailureListener(TaskFailureListener(this, 9))
            // Registers this instance for install state updates.
            synchronized(appUpdateManager) {
                val registry = appUpdateManager.b
                // The manager is locked first, then its registry; taking them in the opposite
                // order elsewhere could deadlock.
                synchronized(registry) {
                    registry.a.b("registerListener")
                    registry.d.add(this)
                    registry.a()
                }
            }
        } else {
            installListener.onComplete()
        }
    }

    companion object {
        @JvmStatic
        fun startUpdate(listener: InAppUpdater, info: a_2?) {
            val updateType = 1
            val activity: ComponentActivity? = listener.hostActivity
            val options = j_2(updateType, false)
            if (activity != null && info != null &&
                info.a(options) != null && !info.i
            ) {

                // Marking the info first means the same update info never launches the flow twice.
                info.i = true
                // The result comes back to the activity with request code 500.
                activity.startIntentSenderForResult(
                    info.a(options).intentSender, 500, null, 0, 0, 0, null
                )
            }
            // The status becomes 1 even when the flow was not started.
            listener.updateStatus = 1
        }
    }
}
