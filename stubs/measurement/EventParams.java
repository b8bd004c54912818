// Stand-in for Firebase measurement's event parameters parcel (not in the build).
package measurement;

import android.os.Bundle;
import android.os.Parcelable;
import app.parcelbase.BaseParcelable;

public class EventParams extends BaseParcelable {
    /**
     * Null here, unlike the library's parcel, so unparcelling fails.
     */
    public static final Parcelable.Creator<EventParams> CREATOR = null;
    public EventParams(Bundle bundle) { super(0); }
}
