// Stand-in for a GMS module-loading safe parcel (not served under this name).
package features;

import android.os.IBinder;

public class ServiceConfig {
    public ServiceConfig(String name, boolean a, boolean b, IBinder binder, boolean c, boolean d) {}
}
