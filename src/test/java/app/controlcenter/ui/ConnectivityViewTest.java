/*
 * Drives the connectivity page of the control panel through PanelHost. Each test first sets
 * Robolectric's system state (airplane mode, Wi-Fi, Bluetooth, network capabilities and operator
 * name), then opens the panel so the page reads that state, then checks status texts and what each
 * tile starts. Tiles that hand off to another screen are expected to close the panel, which shows
 * as its visibility turning GONE. on() and off() fetch the two status strings by resource id, so
 * the checks follow the app's translations instead of fixed text.
 */
package app.controlcenter.ui;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

/** The connectivity page, the panel's third. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityViewTest {
    private ControlCenterService service;
    private ConnectivityView page;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the state PanelHost.reset gives rather
        // than one left by the previous test.
        PanelHost.reset();
    }

    private void open() {
        // Tests call this only after arranging the system state, because the page is read from the
        // panel that show returns.
        service = PanelHost.show();
        page = service.controlPanel.connectivityPage;
    }

    private String on() {
        return service.getString(2131952112);
    }

    private String off() {
        return service.getString(2131952109);
    }

    @Test
    public void tilesShowTheConnectivityState() {
        // All state is set before open(), because the tiles are filled in when the panel is shown.
        ShadowSettings.setAirplaneMode(true);
        app().getSystemService(WifiManager.class).setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Attaching a capability set that has only the cellular transport to the active network
        // makes mobile data the current connection.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), cellular);
        shadowOf(app().getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
        open();
        assertEquals(service.getString(2131952020), page.binding.airplaneLabel.getText().toString());
        assertEquals(on(), page.binding.airplaneStatus.getText().toString());
        assertEquals(off(), page.binding.wifiStatus.getText().toString());
        assertEquals(on(), page.binding.bluetoothStatus.getText().toString());
        // With Bluetooth on, the Bluetooth icon's drawable level is expected to be 1.
        assertEquals(1, page.binding.bluetoothIcon.getDrawable().getLevel());
        assertEquals(off(), page.binding.vpnStatus.getText().toString());
        // The mobile network tile shows the operator name rather than an on or off word.
        assertEquals("Carrier", page.binding.mobileNetworkStatus.getText().toString());
    }

    @Test
    public void settingsTilesOpenTheirScreensAndClose() {
        open();
        View[] tiles = {page.binding.airplaneTile, page.binding.vpnTile, page.binding.mobileNetworkTile};
        String[] actions = {Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_VPN_SETTINGS,
                Settings.ACTION_DATA_ROAMING_SETTINGS};
        // Each tile closes the panel, so the loop reopens it with PanelHost.open before every
        // click. The two arrays pair each tile with the settings action it must start, by index.
        for (int i = 0; i < tiles.length; i++) {
            PanelHost.open(service);
            tiles[i].performClick();
            assertEquals(actions[i], PanelHost.started().getAction());
            assertEquals(View.GONE, service.controlPanel.getVisibility());
        }
        // The hotspot tile targets an explicit settings component rather than an action, so the
        // check reads the component's class name.
        page.binding.hotspotTile.performClick();
        assertEquals("com.android.settings.TetherSettings", PanelHost.started().getComponent().getClassName());
    }

    @Test
    public void tilesRebuiltForANewRotationShowTheStateAndAnswerTaps() {
        ShadowSettings.setAirplaneMode(true);
        open();
        // The display is turned to 90 degrees before the configuration change is dispatched to the
        // page.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        page.dispatchConfigurationChanged(service.getResources().getConfiguration());
        assertEquals(on(), page.binding.airplaneStatus.getText().toString());
        // performClick returns true only when a click listener ran, so this proves the rebuilt
        // tile still has its listener.
        assertTrue(page.binding.vpnTile.performClick());
        assertEquals(Settings.ACTION_VPN_SETTINGS, PanelHost.started().getAction());
    }

    @Test
    public void bluetoothTileTogglesBluetoothAndShowsIt() {
        // BLUETOOTH_CONNECT is granted before opening, so the toggle is exercised with that
        // permission in place.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        open();
        // One tap must turn the adapter on, update the status text and close the panel.
        page.binding.bluetoothTile.performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(on(), page.binding.bluetoothStatus.getText().toString());
        assertEquals(View.GONE, service.controlPanel.getVisibility());
    }

    @Test
    public void tappingTheWifiTileOpensTheWifiPanelAndCloses() {
        open();
        long t = SystemClock.uptimeMillis();
        // The tap is sent as a raw down and up, 50 ms apart at (5, 5) inside the tile, rather than
        // through performClick.
        page.binding.wifiTile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        page.binding.wifiTile.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Three seconds of main looper time let delayed and animated work finish before the
        // panel's state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Both showed being false and visibility being GONE are checked, so the panel must be
        // fully closed, not just hidden.
        assertFalse(service.controlPanel.showed);
        assertEquals(View.GONE, service.controlPanel.getVisibility());
        assertEquals("android.settings.panel.action.WIFI", PanelHost.started().getAction());
    }
}
