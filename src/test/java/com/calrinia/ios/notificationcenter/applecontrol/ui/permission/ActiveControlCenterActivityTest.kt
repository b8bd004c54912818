/*
 * Checks the screen that asks for phone state and microphone access. Tapping a panel requests its
 * single permission, and each test delivers the answer itself: it grants through the shadow
 * application, then calls onRequestPermissionsResult. prevButton stays enabled until phone state
 * access is given, and nextButton is disabled once notification access, supplied by
 * Device.grantAll, is present. The icon starts MainActivity and finishes this screen.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.permission

import android.Manifest.permission
import android.content.pm.PackageManager
import android.widget.TextView
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "activate control center" screen: phone state and microphone panels, notification access mark, way back. */
@RunWith(RobolectricTestRunner::class)
class ActiveControlCenterActivityTest {
    @Before
    fun online() = Device.online()

    private fun open() = Robolectric.buildActivity(ActiveControlCenterActivity::class.java).setup().get().also { Device.idle() }

    @Test
    fun thePanelsAskForTheirPermissionAndAGrantMarksTheStepDone() {
        val activity = open()
        assertTrue(activity.binding.prevButton.isEnabled)
        // The right panel asks only for RECORD_AUDIO, and its label reads "Microphone" in the
        // default locale.
        activity.binding.rightPanel.performClick()
        assertEquals(permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertEquals("Microphone", activity.findViewById<TextView>(R.id.active_right_label).text.toString())
        activity.binding.leftPanel.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permission.READ_PHONE_STATE, request.requestedPermissions.single())
        // The grant is made in the shadow application before the result is delivered, so the grant
        // state the screen reads agrees with the result array.
        shadowOf(app).grantPermissions(permission.READ_PHONE_STATE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertFalse(activity.binding.prevButton.isEnabled)
    }

    @Test
    fun aMicrophoneGrantLeavesThePhoneStateStepOpen() {
        val activity = open()
        activity.binding.rightPanel.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // A microphone grant alone leaves the phone state step open, so prevButton stays enabled.
        assertTrue(activity.binding.prevButton.isEnabled)
    }

    @Test
    fun notificationAccessShowsAsDoneAndTheIconLeadsToTheMainScreen() {
        Device.grantAll()
        val activity = open()
        // With every grant given, the notification step already shows as done when the screen
        // opens.
        assertFalse(activity.binding.nextButton.isEnabled)
        activity.binding.icon.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
