/*
 * In every test, MainActivity's rate row has already been tapped and the RatingDialog it showed is
 * held. Each test then either drives the dialog's rating bar and submit button or hands a
 * FakeReviewManager task to ReviewCompleteListener directly. handled() checks the end state these
 * paths share: is_rate is stored, the dialog is closed and both rate views are gone.
 */
package dialogs

import android.view.View
import app.ui2.ReviewCompleteListener
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceHelper

/** The rate banner's dialog: a low rating is thanked, a high one goes to Play's review; either ends the prompts. */
@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    private lateinit var activity: MainActivity
    private lateinit var dialog: RatingDialog

    @Before
    fun openFromTheRateBanner() {
        Device.online()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.main_row_rate).performClick()
        // getLatestDialog returns the most recently shown dialog, so the cast fails setup if the
        // rate row opened anything else.
        dialog = ShadowDialog.getLatestDialog() as RatingDialog
    }

    private fun handled() {
        // Read with a false default, so only a stored true passes.
        assertTrue(PreferenceHelper(app).preferences.getBoolean("is_rate", false))
        assertFalse(dialog.isShowing)
        assertEquals(View.GONE, activity.binding.rateBanner.visibility)
        assertEquals(View.GONE, activity.binding.rateLabel.visibility)
    }

    @Test
    fun withoutStarsItOnlyAsksForThem() {
        dialog.ratingBar.rating = 0f
        dialog.submitButton.performClick()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.rating_choose_stars), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLowRatingIsThankedAndThePromptsEnd() {
        // Three stars take the low-rating path, which thanks the user by toast and leaves the
        // activity running.
        dialog.ratingBar.rating = 3f
        dialog.submitButton.performClick()
        handled()
        assertEquals(activity.getString(R.string.rating_thanks), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun fiveStarsRunPlaysReviewAndThePromptsEnd() {
        val manager = FakeReviewManager(app)
        // The task from FakeReviewManager's requestReviewFlow goes straight to the listener, so
        // the review path runs without the submit button.
        ReviewCompleteListener(manager, activity, false, dialog).onComplete(manager.requestReviewFlow())
        Device.idle()
        handled()
    }

    @Test
    fun whenPlaysReviewCannotStartThePromptsEndAnyway() {
        // Here five stars go through the submit button, so the review runs with whatever manager
        // the dialog makes, not a FakeReviewManager.
        dialog.ratingBar.rating = 5f
        dialog.submitButton.performClick()
        Device.idle(1000)
        handled()
    }
}
