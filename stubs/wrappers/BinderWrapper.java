// Stand-in for a GMS parcel that wraps an IBinder (not served under this name).
package wrappers;

import android.os.IBinder;

public class BinderWrapper {
    public BinderWrapper(IBinder binder) {}
}
