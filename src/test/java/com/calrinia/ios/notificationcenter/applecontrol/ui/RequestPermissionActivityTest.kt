/*
 * Drives RequestPermissionActivity through one permission round trip and checks that it forwards
 * to ShowControlActivity exactly once, whether the answer is a grant or a denial. The answer
 * helper launches the activity with a permission_extra and checks which single permission it
 * requested. It then feeds back the result, confirms the finish and the single launch, and returns
 * the activity so each test can check the toast afterwards.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The permission trampoline: asks for one permission, then hands on to ShowControlActivity once. */
@RunWith(RobolectricTestRunner::class)
class RequestPermissionActivityTest {
    /**
     * The extra and the requested permission can differ: the "storage" extra must lead to a
     * request for READ_MEDIA_AUDIO, while a real permission name is requested as given.
     */
    private fun answer(extra: String, asked: String, result: Int): RequestPermissionActivity {
        val intent = Intent(app, RequestPermissionActivity::class.java).putExtra("permission_extra", extra)
        val activity = Robolectric.buildActivity(RequestPermissionActivity::class.java, intent).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(asked, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        assertTrue(activity.isFinishing)
        // Reading the started-activity queue until it returns null collects every launch, so a
        // duplicate or extra start fails the list comparison; entries without a component are
        // dropped first.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertEquals(listOf(ShowControlActivity::class.java.name), started)
        return activity
    }

    @Test
    fun storageAsksForMusicAccessThenOpensTheShowControl() {
        answer("storage", permission.READ_MEDIA_AUDIO, PackageManager.PERMISSION_GRANTED)
        // A granted permission leaves no toast at all.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun aDeniedPermissionIsToldThenTheShowControlOpens() {
        val activity = answer(permission.READ_PHONE_STATE, permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED)
        assertEquals(activity.getString(R.string.permission_state_denied), ShadowToast.getTextOfLatestToast())
    }
}
