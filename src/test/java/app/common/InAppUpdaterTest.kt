/*
 * Checks that InAppUpdater always reports to its InstallStateListener in three cases. It reports
 * at once when no update check is asked for, and after the check when Play cannot be asked. Once
 * its activity is destroyed, a later download never reaches it. Calls to onComplete are counted in
 * done, and onUpdateDownloaded is counted only in the test where it matters.
 */
package app.common

import android.content.Intent
import androidx.activity.ComponentActivity
import app.update.InstallStateListener
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.google.android.play.core.install.model.InstallStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The in-app update step: it always ends by telling its listener, with or without a check. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdaterTest {
    private var done = 0
    private val listener = object : InstallStateListener {
        override fun onComplete() { done++ }
        override fun onUpdateDownloaded() {}
    }
    /**
     * Each read builds and sets up a fresh ComponentActivity, so every test gets its own.
     */
    private val activity get() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun withoutACheckTheStepIsDoneAtOnce() {
        // The flag is false here, so the listener must have fired inside the constructor, before
        // this line returns.
        InAppUpdater(activity, false, listener)
        assertEquals(1, done)
    }

    @Test
    fun whenPlayCannotBeAskedTheStepIsDone() {
        InAppUpdater(activity, true, listener)
        // With the check asked for, the count is only read after Device.idle(1000), so the report
        // may come later than the constructor.
        Device.idle(1000)
        assertEquals(1, done)
    }

    @Test
    fun aDownloadAfterTheActivityIsDestroyedReachesItNoMore() {
        var downloaded = 0
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        InAppUpdater(controller.get(), true, object : InstallStateListener {
            override fun onComplete() {}
            override fun onUpdateDownloaded() { downloaded++ }
        })
        Device.idle(1000)
        // Destroying the activity must detach the updater from install events. The broadcast below
        // carries this package's name and a DOWNLOADED status, and onUpdateDownloaded must then
        // not run.
        controller.pause().stop().destroy()
        app.sendBroadcast(Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
            .putExtra("package.name", app.packageName).putExtra("install.status", InstallStatus.DOWNLOADED))
        Device.idle()
        assertEquals(0, downloaded)
    }
}
