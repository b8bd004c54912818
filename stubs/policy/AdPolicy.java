// Stand-in for the Google Mobile Ads SDK's overlay-options parcel (not in the build).
package policy;

import android.os.Parcelable;
import app.parcelbase.BaseParcelable;

public class AdPolicy extends BaseParcelable {
    /**
     * Null here, unlike the SDK's parcel, so unparcelling fails.
     */
    public static final Parcelable.Creator<AdPolicy> CREATOR = null;
    public AdPolicy(boolean f2, boolean f3, String s4, boolean f5, float v6, int i7, boolean f8, boolean f9, boolean f10) { super(0); }
}
