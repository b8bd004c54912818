// Stand-in for GMS's IAccountAccessor binder proxy (not public in play-services-basement).
package app.service.internal;

import android.os.IBinder;

public class AccessorProxy implements AccountAccessor {
    public final IBinder remote;
    public AccessorProxy(IBinder remote, String descriptor, int kind) { this.remote = remote; }
    @Override public IBinder asBinder() { return remote; }
}
