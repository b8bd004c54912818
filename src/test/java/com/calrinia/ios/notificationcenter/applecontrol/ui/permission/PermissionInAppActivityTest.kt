/*
 * Robolectric tests for the in-app permission checklist. Before each test `online` calls
 * Device.online, and every test opens the screen through `open`, which builds the activity through
 * setup and then calls Device.idle. One test leaves write-settings denied and clicks every row in
 * turn, reading the intent or permission request each click produces. The other grants audio and
 * notification access and checks that only the overlay row stays enabled and visible.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.permission

import android.Manifest.permission
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen's permission checklist: appear on top, storage, system settings, notifications. */
@RunWith(RobolectricTestRunner::class)
class PermissionInAppActivityTest {
    @Before
    fun online() = Device.online()

    /**
     * Device.idle runs after setup, so the rows already reflect the current grants when a test
     * reads them.
     */
    private fun open() = Robolectric.buildActivity(PermissionInAppActivity::class.java).setup().get().also { Device.idle() }

    @Test
    fun eachMissingStepOpensItsRequest() {
        // Denying write-settings keeps the system-settings row active, so its click at the end
        // still leads to the settings screen.
        Device.denyWriteSettings()
        val activity = open()
        // The overlay row does not open settings directly: it shows a confirmation dialog, and
        // only that dialog's positive button starts the overlay-permission screen.
        activity.binding.tvAppearTop.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.idle()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        activity.binding.tvStorage.performClick()
        // Storage is requested as a runtime permission, and READ_MEDIA_AUDIO only has to be among
        // the requested names.
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(permission.READ_MEDIA_AUDIO))
        activity.binding.tvPostNotification.performClick()
        // Notifications are also a runtime request, so the test identifies this one by the
        // activity's own request code.
        assertEquals(activity.notificationRequestCode, shadowOf(activity).lastRequestedPermission.requestCode)
        activity.binding.tvSystemSettings.performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun grantedStepsAreDoneAndOnlyTheMissingOneIsShown() {
        // Write-settings is not denied here, so storage, notifications and system settings all
        // count as done, and the overlay is the one step still missing.
        shadowOf(app).grantPermissions(permission.READ_MEDIA_AUDIO, permission.POST_NOTIFICATIONS)
        val binding = open().binding
        // A step that is already done has its button disabled.
        assertFalse(binding.tvStorage.isEnabled || binding.tvSystemSettings.isEnabled || binding.tvPostNotification.isEnabled)
        assertTrue(binding.tvAppearTop.isEnabled)
        assertEquals(View.VISIBLE, binding.rowAppearTop.root.visibility)
        // A done step's whole row is hidden, and the missing step's row stays visible.
        assertEquals(View.GONE, binding.rowStorage.root.visibility)
        assertEquals(View.GONE, binding.rowPostNotification.root.visibility)
    }
}
