// Stand-in for LocalBroadcastManager's private broadcast record (an Intent and its receiver records).
package app.handlers;

import java.util.ArrayList;

public final class BroadcastRecord {
    public Object intent;
    public ArrayList<Object> receivers;
}
