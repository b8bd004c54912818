/*
 * Checks the notification's show and hide screens, which finish at once and start
 * ControlCenterService with the startforeground action and an is_show_icon flag. The service
 * starts only when overlay drawing is allowed; otherwise nothing starts.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui

import android.app.Activity
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The notification's "show" and "hide" actions (ShowControlActivity, HideControlActivity). */
@RunWith(RobolectricTestRunner::class)
class ShowControlActivityTest {
    private fun open(type: Class<out Activity>) = Robolectric.buildActivity(type).create().get()

    @Test
    fun showAndHideStartTheControlCenterWithTheBarShownOrHidden() {
        ShadowSettings.setCanDrawOverlays(true)
        // Both screens run in one test, each reading its own service start from the queue in turn.
        for ((type, shown) in listOf(ShowControlActivity::class.java to true, HideControlActivity::class.java to false)) {
            assertTrue(open(type).isFinishing)
            val start = shadowOf(app).nextStartedService
            assertEquals(ControlCenterService::class.java.name, start.component!!.className)
            assertEquals("com.control.iso.action.startforeground", start.action)
            // The default passed to getBooleanExtra is the opposite of the expected value, so a
            // missing extra fails the check instead of passing by chance.
            assertEquals(shown, start.getBooleanExtra("is_show_icon", !shown))
        }
    }

    @Test
    fun withoutOverlayAccessNothingStarts() {
        // This test never grants overlay access, so the activity finishes without a service start.
        assertTrue(open(ShowControlActivity::class.java).isFinishing)
        assertNull(shadowOf(app).nextStartedService)
    }
}
