// Stand-in for the Google Mobile Ads SDK's ad-overlay launch-intent parcel (not in the build).
package links;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import app.parcelbase.BaseParcelable;

public class LinkRequest extends BaseParcelable {
    /**
     * With a null CREATOR, Android's Parcel throws BadParcelableException when reading this type,
     * so it cannot be unparcelled here.
     */
    public static final Parcelable.Creator<LinkRequest> CREATOR = null;
    public LinkRequest(String a, String b, String c, String d, String e, String f, String g, Intent intent, IBinder binder, boolean flag) { super(0); }
}
