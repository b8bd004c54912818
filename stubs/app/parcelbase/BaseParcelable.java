// Stand-in for GMS's safe-parcelable base class as the project names it (not served under this name).
package app.parcelbase;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    public BaseParcelable(int kind) {}
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel out, int flags) {}
}
