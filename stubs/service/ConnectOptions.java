// Stand-in for GMS's connection telemetry configuration parcel (not public in play-services-basement).
package service;

import android.os.Parcelable;
import app.parcelbase.BaseParcelable;

public class ConnectOptions extends BaseParcelable {
    /**
     * Null here, unlike the GMS parcel, so unparcelling fails.
     */
    public static final Parcelable.Creator<ConnectOptions> CREATOR = null;
    public ConnectOptions(Object displayOptions, boolean a, boolean b, int[] first, int count, int[] second) { super(0); }
}
