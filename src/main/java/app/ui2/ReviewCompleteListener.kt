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
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import dialogs.RatingDialog
import kotlin.system.exitProcess

/**
 * Handles a review-info request. On success it starts the review flow; on failure it marks the
 * review handled and hides the rate views.
 */
class ReviewCompleteListener : OnCompleteListener<ReviewInfo> {

    /* ---------- fields ---------- */
    val manager: ReviewManager
    val activity: MainActivity
    val exitOnFailure: Boolean
    val ratingDialog: RatingDialog

    constructor(
        manager: ReviewManager,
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
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val info = task.result

            /* start the review flow */
            val flowTask = manager.launchReviewFlow(activity, info)
            // Only success is observed. If flowTask fails, ReviewSuccessHandler never runs.
            flowTask.addOnSuccessListener(CallbackAdapter(0, ReviewSuccessHandler(exitOnFailure, activity, ratingDialog)))
        } else {
            /* review request failed */
            if (exitOnFailure) {
                // The review is marked handled before exitProcess, since nothing after that call
                // runs. finishAffinity closes this task's activities, and status 1 then ends the
                // whole process.
                activity.preferenceHelper.markReviewHandled()
                ratingDialog.dismiss()
                activity.binding.rateBanner.visibility = View.GONE
                activity.binding.rateLabel.visibility = View.GONE
                activity.finishAffinity()
                exitProcess(1)
            } else {
                // Without exiting, the screen stays open with the rate views hidden and the dialog
                // dismissed.
                activity.preferenceHelper.markReviewHandled()
                activity.binding.rateBanner.visibility = View.GONE
                activity.binding.rateLabel.visibility = View.GONE
                ratingDialog.dismiss()
            }
        }
    }
}

/**
 * What the rate dialog's submit needs: the main screen, the dialog, and whether the app exits
 * afterwards (true when the dialog came from a back press).
 */
class RateDialogListener(val exitApp: Boolean, val activity: MainActivity, val dialog: RatingDialog)

/**
 * Runs when the in-app review flow has ended: the review counts as handled, the dialog and the rate
 * views go, and when the dialog came from a back press the app closes.
 */
class ReviewSuccessHandler(
    private val exitApp: Boolean,
    private val activity: MainActivity,
    private val dialog: RatingDialog
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        activity.preferenceHelper.markReviewHandled()
        dialog.dismiss()
        activity.binding.rateBanner.visibility = View.GONE
        activity.binding.rateLabel.visibility = View.GONE
        if (exitApp) activity.finishAffinity()
    }
}
