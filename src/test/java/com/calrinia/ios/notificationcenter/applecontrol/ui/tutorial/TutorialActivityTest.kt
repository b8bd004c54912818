/*
 * Checks both ways out of the tutorial screen: after Device.online, one fresh activity is closed
 * with its close button and a second with onBackPressed, and each must then be finishing.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.tutorial

import com.calrinia.ios.notificationcenter.applecontrol.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {
    @Test
    fun closeAndBackLeaveTheTutorial() {
        Device.online()
        val closed = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        closed.binding.closeButton.performClick()
        assertTrue(closed.isFinishing)
        // A second activity is built because the first one is already finishing.
        val backed = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        backed.onBackPressed()
        assertTrue(backed.isFinishing)
    }
}
