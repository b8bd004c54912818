/*
 * Checks the no-internet dialog on TutorialActivity. When the screen starts offline, the dialog
 * shows, cannot be cancelled, and its bt_update button opens the Wi-Fi settings. When the screen
 * starts online, the dialog stays hidden until a local network broadcast reports the network lost,
 * and hides again when one reports it back.
 */
package app.ui

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens' no-internet gate, on one of them. */
@RunWith(RobolectricTestRunner::class)
class BaseNoInternetDialogActivityTest {
    private fun network(available: Boolean) {
        // This is the same local broadcast MyApplicationTest hears from the application's network
        // callback, so the test talks to the screens directly and skips the callback.
        LocalBroadcastManager.getInstance(app)
            .sendBroadcast(Intent("ACTION_SERVICE_NETWORK").putExtra("NETWORK_AVAILABLE", available))
        // LocalBroadcastManager delivers through the main looper, so the receivers only run once
        // it idles.
        Device.idle()
    }

    @Test
    fun offlineAScreenShowsADialogThatStaysAndOpensTheWifiSettings() {
        // Device.online() is not called here, so the screen starts with no internet.
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val dialog = activity.dialogNoInternet
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.bt_update).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun theNetworkGoingAndComingBackOpensAndClosesTheDialog() {
        Device.online()
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        assertFalse(activity.dialogNoInternet.isShowing)
        network(available = false)
        assertTrue(activity.dialogNoInternet.isShowing)
        network(available = true)
        assertFalse(activity.dialogNoInternet.isShowing)
    }
}
