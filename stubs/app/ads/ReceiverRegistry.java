// Stand-in for the Google Mobile Ads SDK's local receiver registry (no registry serves the SDK).
package app.ads;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.HashMap;

public class ReceiverRegistry {
    public final HashMap<BroadcastReceiver, IntentFilter> receivers = new HashMap<>();
}
