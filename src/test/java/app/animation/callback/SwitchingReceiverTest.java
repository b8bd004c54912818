/*
 * Checks that a screen reacts to the local network broadcast: unavailable shows its no-internet
 * dialog and available hides it.
 */
package app.animation.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;
import com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp.MusicAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The network kind (4) of the shared receiver; the panel's kinds (5, 6, 7) are tested with the
 * panel's pages and the service.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchingReceiverTest {
    @Test
    public void screensShowTheNoInternetDialogWhileOffline() {
        // setup brings the screen to the resumed state before any broadcast is sent.
        MusicAppActivity screen = Robolectric.buildActivity(MusicAppActivity.class).setup().get();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(screen);
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get it; idle runs before each check.
        broadcasts.sendBroadcast(new Intent("ACTION_SERVICE_NETWORK").putExtra("NETWORK_AVAILABLE", false));
        PanelHost.idle();
        assertTrue(screen.dialogNoInternet.isShowing());
        // The same action with availability true closes the dialog again.
        broadcasts.sendBroadcast(new Intent("ACTION_SERVICE_NETWORK").putExtra("NETWORK_AVAILABLE", true));
        PanelHost.idle();
        assertFalse(screen.dialogNoInternet.isShowing());
    }
}
