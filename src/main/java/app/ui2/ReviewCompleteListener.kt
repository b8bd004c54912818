package app.ui2

import android.content.Intent
import android.os.Handler
import android.view.View
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import dialogs.RatingDialog
import measurement.C0_2
import kotlin.system.exitProcess

/**
 * Handles a review-info request. On success it starts the review flow; on failure it marks the
 * review handled and hides the ad views.
 */
class ReviewCompleteListener : OnCompleteListener<Any?> {

    /* ---------- fields ---------- */
    val manager: C0_2
    val activity: MainActivity
    val exitOnFailure: Boolean
    val ratingDialog: RatingDialog

    constructor(
        manager: C0_2,
        activity: MainActivity,
        exitOnFailure: Boolean,
        ratingDialog: RatingDialog
    ) {
        this.manager = manager
        this.activity = activity
        this.exitOnFailure = exitOnFailure
        this.ratingDialog = ratingDialog
    }

    /* ---------- callback ---------- */
    override fun onComplete(t: Task<Any?>) {
        if (t.isSuccessful) {
            val info = t.result as M4.a_2

            /* start the review flow */
            val reviewInfo = info as M4.b_2
            val flowTask: Task<Void?>
            if (reviewInfo.c) {
                // nothing to launch: finish at once
                flowTask = Tasks.forResult(null)
            } else {
                val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                intent.putExtra("confirmation_intent", reviewInfo.b)
                intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                val source = TaskCompletionSource<Void?>()
                // source completes only through the receiver built here, so flowTask ends when the
                // wrapper activity reports back on manager's Handler.
                intent.putExtra("result_receiver", M4.c_2(manager.d as Handler, source))
                activity.startActivity(intent)
                flowTask = source.task
            }
            // Only success is observed. If flowTask fails, ReviewSuccessHandler never runs.
            flowTask.addOnSuccessListener(CallbackAdapter(0, ReviewSuccessHandler(exitOnFailure, activity, ratingDialog)))
        } else {
            /* review request failed */
            if (exitOnFailure) {
                // The review is marked handled before exitProcess, since nothing after that call
                // runs. finishAffinity closes this task's activities, and status 1 then ends the
                // whole process.
                activity.getPreferenceHelper().markReviewHandled()
                ratingDialog.dismiss()
                activity.binding.adContainer.visibility = View.GONE
                activity.binding.adLayout.visibility = View.GONE
                activity.finishAffinity()
                exitProcess(1)
            } else {
                // Without exiting, the screen stays open with the ad views hidden and the dialog
                // dismissed.
                activity.getPreferenceHelper().markReviewHandled()
                activity.binding.adContainer.visibility = View.GONE
                activity.binding.adLayout.visibility = View.GONE
                ratingDialog.dismiss()
            }
        }
    }
}
