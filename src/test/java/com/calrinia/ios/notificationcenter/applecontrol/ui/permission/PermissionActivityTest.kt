/*
 * Covers the onboarding permission screen: each of the storage, overlay, write settings and
 * notification buttons is enabled while its grant is missing and disabled once it is given.
 * Overlay and write settings open their system settings screens, while storage and notifications
 * use runtime requests. A grant made elsewhere shows once the screen resumes, and a refused
 * storage request offers a dialog leading to the app's details settings.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.permission

import android.Manifest.permission
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowSettings

/** The onboarding permission step; its way on to the main screen is in SplashActivityTest. */
@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {
    @Before
    fun online() = Device.online()

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the same
     * screen.
     */
    private fun open() = Robolectric.buildActivity(PermissionActivity::class.java).setup().also { Device.idle() }

    @Test
    fun eachButtonShowsItsGrantAndOpensItsRequest() {
        // Write settings refused and media audio granted, so storage is the only button already
        // disabled.
        Device.denyWriteSettings()
        shadowOf(app).grantPermissions(permission.READ_MEDIA_AUDIO)
        val activity = open().get()
        val binding = activity.binding
        assertFalse(binding.storageButton.isEnabled)
        assertTrue(binding.overlayButton.isEnabled && binding.writeSettingsButton.isEnabled && binding.notificationButton.isEnabled)
        binding.overlayButton.performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        binding.writeSettingsButton.performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        binding.notificationButton.performClick()
        // Notifications are asked for at runtime with POST_NOTIFICATIONS alone.
        assertArrayEquals(arrayOf(permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun aGrantMadeInTheSettingsScreensShowsOnReturn() {
        val controller = open()
        assertTrue(controller.get().binding.overlayButton.isEnabled)
        ShadowSettings.setCanDrawOverlays(true)
        // Pausing and resuming is what makes the screen check the grants again; the status text
        // then reads permission_completed.
        controller.pause().resume()
        assertFalse(controller.get().binding.overlayButton.isEnabled)
        assertEquals(app.getString(R.string.permission_completed), controller.get().binding.statusText.text.toString())
    }

    @Test
    fun aStorageAnswerMarksTheStepOrLeadsToTheAppsSettings() {
        val activity = open().get()
        activity.binding.storageButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(permission.READ_MEDIA_AUDIO), request.requestedPermissions)
        // A refusal shows an AlertDialog whose positive button opens the app's details settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // A later grant delivered with the same request code disables the storage button.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertFalse(activity.binding.storageButton.isEnabled)
    }
}
