// Stand-in for the Google Mobile Ads SDK's version-info parcel (not in the build).
package config;

import android.os.Parcelable;
import app.parcelbase.BaseParcelable;

public class ConfigInfo extends BaseParcelable {
    /**
     * With a null CREATOR, Android's Parcel throws BadParcelableException when reading this type,
     * so it never comes back from a parcel here.
     */
    public static final Parcelable.Creator<ConfigInfo> CREATOR = null;
    public ConfigInfo(String name, int major, int minor, boolean a, boolean b) { super(0); }
}
