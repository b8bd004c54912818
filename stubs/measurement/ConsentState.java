// Stand-in for Firebase measurement's user-property value parcel (not in the build).
package measurement;

import android.os.Parcelable;
import app.parcelbase.BaseParcelable;

public class ConsentState extends BaseParcelable {
    /**
     * With a null CREATOR, Android's Parcel throws BadParcelableException when reading this type.
     */
    public static final Parcelable.Creator<ConsentState> CREATOR = null;
    public ConsentState() { super(0); }
}
