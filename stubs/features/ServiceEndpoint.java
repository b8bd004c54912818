// Stand-in for a GMS module-loading request parcel (not served under this name).
package features;

import android.os.IBinder;

public class ServiceEndpoint {
    public ServiceEndpoint(String name, IBinder binder, boolean a, boolean b) {}
}
