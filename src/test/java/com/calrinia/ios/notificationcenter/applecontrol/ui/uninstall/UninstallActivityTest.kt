/*
 * Drives the uninstall flow end to end under Robolectric. shortcut() rebuilds the intent of the
 * launcher activity's static shortcut from its XML, and the test starts UninstallActivity with
 * that intent. Each later screen is built from the intent the screen before it recorded as
 * started, and the flow ends at the system uninstall request.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.uninstall

import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UninstallActivityTest {
    /** The intent of the launcher activity's static shortcut, as the launcher reads it. */
    private fun shortcut(): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!
        // Without GET_META_DATA the returned ActivityInfo carries no metaData, so the shortcuts
        // resource id could not be read.
        val xml = app.packageManager.getActivityInfo(launcher, PackageManager.GET_META_DATA).metaData.getInt("android.app.shortcuts")
        val parser = app.resources.getXml(xml)
        // Skips ahead to the first intent element, so only the first shortcut in the file is
        // exercised.
        while (parser.name != "intent") parser.next()
        val ns = "http://schemas.android.com/apk/res/android"
        return Intent(parser.getAttributeValue(ns, "action"))
            .setClassName(parser.getAttributeValue(ns, "targetPackage"), parser.getAttributeValue(ns, "targetClass"))
    }

    @Test
    fun theLauncherShortcutsScreenLeadsToTheReasonFormWhosePickOpensTheUninstaller() {
        Device.online()
        val activity = Robolectric.buildActivity(UninstallActivity::class.java, shortcut()).setup().get()
        activity.binding.actionButton.performClick()
        // Robolectric only records started activities, so the intent the action button started is
        // popped here and its activity is built by hand.
        val reasons = Robolectric.buildActivity(UninstallReasonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val confirm = reasons.findViewById<Button>(R.id.uninstall_confirm)
        // The confirm button stays disabled until a reason is picked.
        assertFalse(confirm.isEnabled)
        (reasons.findViewById<RadioGroup>(R.id.uninstall_reasons).getChildAt(0) as RadioButton).performClick()
        confirm.performClick()
        val delete = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, delete.action)
        assertEquals("package:" + app.packageName, delete.dataString)
        assertTrue(reasons.isFinishing)
    }
}
