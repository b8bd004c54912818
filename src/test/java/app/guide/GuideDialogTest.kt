/*
 * Opens MainActivity with the intro's guide flag set and picks out the one GuideDialog it shows.
 * The tests then check the guide's paging buttons, its timed advance, and the two-tap skip that
 * marks the guide as seen and opens a PromptDialog tip.
 */
package app.guide

import android.view.View
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import dialogs.PromptDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceHelper

/** The usage guide the main screen shows once after the intro or the permission step. */
@RunWith(RobolectricTestRunner::class)
class GuideDialogTest {
    private lateinit var guide: GuideDialog

    @Before
    fun openTheMainScreenAfterTheIntro() {
        Device.online()
        app.getSharedPreferences("app_preferences", 0).edit().putBoolean("show_dialog_guide_from_intro", true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Device.idle()
        // single() fails if the guide was shown twice or not at all, which also covers the
        // show-once rule.
        guide = ShadowDialog.getShownDialogs().filterIsInstance<GuideDialog>().single()
    }

    @Test
    fun itShowsOnceAndPagesForwardBackAndByItself() {
        assertTrue(guide.isShowing)
        // The default passed here is true, so the check passes only if the flag was written back
        // as false, not merely left unset.
        assertFalse(app.getSharedPreferences("app_preferences", 0).getBoolean("show_dialog_guide_from_intro", true))
        guide.nextButton.performClick()
        assertEquals(1, guide.viewPager.currentItem)
        guide.prevButton.performClick()
        assertEquals(0, guide.viewPager.currentItem)
        // Five seconds of looper time move the pager from page 0 to page 1 with no click.
        Device.idle(5000)
        assertEquals(1, guide.viewPager.currentItem)
        // From page 1, three Next presses leave the pager at 2, so Next does not advance past that
        // page.
        repeat(3) { guide.nextButton.performClick() }
        assertEquals(2, guide.viewPager.currentItem)
    }

    @Test
    fun skipClosesOnTheSecondTapMarksTheGuideSeenAndTheTipFollowsAndCloses() {
        guide.skipButton.performClick()
        assertTrue(guide.isShowing)
        guide.skipButton.performClick()
        Device.idle()
        assertFalse(guide.isShowing)
        assertTrue(PreferenceHelper(app).preferences.getBoolean("is_show_guide", false))
        val tip = ShadowDialog.getLatestDialog() as PromptDialog
        tip.findViewById<View>(R.id.ok).performClick()
        assertFalse(tip.isShowing)
    }
}
