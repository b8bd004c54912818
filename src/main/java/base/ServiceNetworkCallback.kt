/*
 * Turns connectivity callbacks into local broadcasts within the process. Each available or lost
 * event sends one broadcast built from the template intent. It must be registered with
 * ConnectivityManager to receive any events.
 */
package base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Tells the open screens when the default network comes and goes: sends [intent] as a local
 * broadcast with NETWORK_AVAILABLE true or false (BaseNoInternetDialogActivity listens).
 */
class ServiceNetworkCallback(private val intent: Intent, private val context: Context) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) = send(true)

    override fun onLost(network: Network) = send(false)

    private fun send(available: Boolean) {
        // A copy of intent is sent each time, so the template never carries the extra of a
        // previous call.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(intent).putExtra("NETWORK_AVAILABLE", available))
    }
}
