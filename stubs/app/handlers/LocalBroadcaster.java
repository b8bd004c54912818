// Stand-in for LocalBroadcastManager's private state (the app uses the served LocalBroadcastManager itself).
package app.handlers;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcaster {
    public final HashMap<Object, Object> receivers = new HashMap<>();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    public Context appContext;
}
