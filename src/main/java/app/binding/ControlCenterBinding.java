/*
 * Holds the views of six connectivity tiles: airplane, Bluetooth, mobile network, hotspot, VPN and
 * Wi-Fi. Each has an icon, a tile layout, a status text and a label, and the page root is held
 * too.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the panel's connectivity page (ConnectivityView looks them up and builds this).
 */
public final class ControlCenterBinding implements androidx.viewbinding.ViewBinding {
    /**
     * root is the page that getRoot returns, a ConstraintLayout like the six tiles.
     */
    public final ConstraintLayout root;
    public final ImageView airplaneIcon, bluetoothIcon, mobileNetworkIcon, hotspotIcon, vpnIcon, wifiIcon;
    public final ConstraintLayout airplaneTile, bluetoothTile, mobileNetworkTile, hotspotTile, vpnTile, wifiTile;
    /**
     * Status and label are separate TextViews for each tile, and their types cannot tell the two
     * groups apart.
     */
    public final TextView airplaneStatus, bluetoothStatus, mobileNetworkStatus, hotspotStatus, vpnStatus, wifiStatus;
    public final TextView airplaneLabel, bluetoothLabel, mobileNetworkLabel, hotspotLabel, vpnLabel, wifiLabel;

    /**
     * The arguments come in four groups of six: icons, tiles, statuses, then labels. Each group
     * runs airplane, Bluetooth, mobile network, hotspot, VPN, Wi-Fi, and every view in a group
     * shares one type, so a misordered call compiles and binds a tile to the wrong view.
     */
    public ControlCenterBinding(ConstraintLayout root, ImageView airplaneIcon, ImageView bluetoothIcon,
            ImageView mobileNetworkIcon, ImageView hotspotIcon, ImageView vpnIcon, ImageView wifiIcon,
            ConstraintLayout airplaneTile, ConstraintLayout bluetoothTile, ConstraintLayout mobileNetworkTile,
            ConstraintLayout hotspotTile, ConstraintLayout vpnTile, ConstraintLayout wifiTile,
            TextView airplaneStatus, TextView bluetoothStatus, TextView mobileNetworkStatus,
            TextView hotspotStatus, TextView vpnStatus, TextView wifiStatus, TextView airplaneLabel,
            TextView bluetoothLabel, TextView mobileNetworkLabel, TextView hotspotLabel,
            TextView vpnLabel, TextView wifiLabel) {
        this.root = root;
        this.airplaneIcon = airplaneIcon;
        this.bluetoothIcon = bluetoothIcon;
        this.mobileNetworkIcon = mobileNetworkIcon;
        this.hotspotIcon = hotspotIcon;
        this.vpnIcon = vpnIcon;
        this.wifiIcon = wifiIcon;
        this.airplaneTile = airplaneTile;
        this.bluetoothTile = bluetoothTile;
        this.mobileNetworkTile = mobileNetworkTile;
        this.hotspotTile = hotspotTile;
        this.vpnTile = vpnTile;
        this.wifiTile = wifiTile;
        this.airplaneStatus = airplaneStatus;
        this.bluetoothStatus = bluetoothStatus;
        this.mobileNetworkStatus = mobileNetworkStatus;
        this.hotspotStatus = hotspotStatus;
        this.vpnStatus = vpnStatus;
        this.wifiStatus = wifiStatus;
        this.airplaneLabel = airplaneLabel;
        this.bluetoothLabel = bluetoothLabel;
        this.mobileNetworkLabel = mobileNetworkLabel;
        this.hotspotLabel = hotspotLabel;
        this.vpnLabel = vpnLabel;
        this.wifiLabel = wifiLabel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
