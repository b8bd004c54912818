// Stand-in for LocalBroadcastManager's private receiver record (the app uses the served LocalBroadcastManager itself).
package app.handlers;

import android.content.BroadcastReceiver;

public final class ReceiverRecord {
    public boolean dead;
    public BroadcastReceiver receiver;
}
