/*
 * A plain holder with public mutable fields and no logic of its own. Every field stays null until
 * it is assigned.
 */
package app.controlcenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

/**
 * The network state for the mobile-data tile, filled once by AdSignalFactory: the Context, its
 * ConnectivityManager, the active Network with its NetworkCapabilities, and the TelephonyManager.
 */
public final class NetworkState {
    public Context context;
    public ConnectivityManager connectivityManager;
    public Network activeNetwork;
    public NetworkCapabilities capabilities;
    public TelephonyManager telephonyManager;
}
