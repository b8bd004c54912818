package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the panel's connectivity page (ConnectivityView looks them up and builds this). The
 * "cellSignal" tile is the Bluetooth tile.
 */
public final class ControlCenterBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageView airplaneIcon, cellSignalIcon, mobileNetworkIcon, hotspotIcon, vpnIcon, wifiIcon;
    public final ConstraintLayout airplaneTile, cellSignalTile, mobileNetworkTile, hotspotTile, vpnTile, wifiTile;
    public final TextView airplaneStatus, cellSignalStatus, mobileNetworkStatus, hotspotStatus, vpnStatus, wifiStatus;
    public final TextView airplaneLabel, cellSignalLabel, mobileNetworkLabel, hotspotLabel, vpnLabel, wifiLabel;

    public ControlCenterBinding(ConstraintLayout root, ImageView airplaneIcon, ImageView cellSignalIcon,
            ImageView mobileNetworkIcon, ImageView hotspotIcon, ImageView vpnIcon, ImageView wifiIcon,
            ConstraintLayout airplaneTile, ConstraintLayout cellSignalTile, ConstraintLayout mobileNetworkTile,
            ConstraintLayout hotspotTile, ConstraintLayout vpnTile, ConstraintLayout wifiTile,
            TextView airplaneStatus, TextView cellSignalStatus, TextView mobileNetworkStatus,
            TextView hotspotStatus, TextView vpnStatus, TextView wifiStatus, TextView airplaneLabel,
            TextView cellSignalLabel, TextView mobileNetworkLabel, TextView hotspotLabel,
            TextView vpnLabel, TextView wifiLabel) {
        this.root = root;
        this.airplaneIcon = airplaneIcon;
        this.cellSignalIcon = cellSignalIcon;
        this.mobileNetworkIcon = mobileNetworkIcon;
        this.hotspotIcon = hotspotIcon;
        this.vpnIcon = vpnIcon;
        this.wifiIcon = wifiIcon;
        this.airplaneTile = airplaneTile;
        this.cellSignalTile = cellSignalTile;
        this.mobileNetworkTile = mobileNetworkTile;
        this.hotspotTile = hotspotTile;
        this.vpnTile = vpnTile;
        this.wifiTile = wifiTile;
        this.airplaneStatus = airplaneStatus;
        this.cellSignalStatus = cellSignalStatus;
        this.mobileNetworkStatus = mobileNetworkStatus;
        this.hotspotStatus = hotspotStatus;
        this.vpnStatus = vpnStatus;
        this.wifiStatus = wifiStatus;
        this.airplaneLabel = airplaneLabel;
        this.cellSignalLabel = cellSignalLabel;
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
