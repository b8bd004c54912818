/*
 * Checks where IntroActivity's Next button leads at the end of the pager, depending on two
 * preference flags. The walkThrough helper launches the intro, lets Device settle it and presses
 * Next four times. With show_permission false the last press opens MainActivity and sets
 * show_dialog_guide_from_intro in app_preferences. With FINISH_INTRO already true the intro stays
 * on page 3, starts nothing and does not finish.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.intro

import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceHelper

/** The walkthrough's hand-over; the first run's way through it is in SplashActivityTest. */
@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {
    /**
     * A getter, so each use builds a new PreferenceHelper over the app's preferences.
     */
    private val prefs get() = PreferenceHelper(app).preferences

    @Before
    fun online() = Device.online()

    private fun walkThrough(): IntroActivity {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        Device.idle()
        // Three presses reach page 3, the last page, and the fourth is the one that hands over or,
        // for a finished intro, leaves the pager where it is.
        repeat(4) { intro.binding.btnNext.performClick() }
        return intro
    }

    @Test
    fun afterThePermissionStepItLeadsToTheMainScreenWithTheGuide() {
        prefs.edit().putBoolean("show_permission", false).commit()
        walkThrough()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The guide flag is kept in a separate preferences file, app_preferences, which is read
        // directly here.
        assertTrue(app.getSharedPreferences("app_preferences", 0).getBoolean("show_dialog_guide_from_intro", false))
    }

    @Test
    fun aFinishedIntroStaysOnItsLastPage() {
        prefs.edit().putBoolean("FINISH_INTRO", true).commit()
        val intro = walkThrough()
        assertEquals(3, intro.binding.viewPager.currentItem)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(intro.isFinishing)
    }
}
