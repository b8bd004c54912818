// Stand-in for Firebase measurement's event parcel (not in the build).
package measurement;

import android.os.Parcelable;
import app.parcelbase.BaseParcelable;

public class EventPacket extends BaseParcelable {
    /**
     * Null here, unlike the library's parcel, so unparcelling fails.
     */
    public static final Parcelable.Creator<EventPacket> CREATOR = null;
    public EventPacket(String name, EventParams params, String origin, long time) { super(0); }
}
