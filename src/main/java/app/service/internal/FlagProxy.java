/*
 * A proxy for a remote flag service; isEnabled reads one int from a reply parcel.
 */
package app.service.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.Y5_2;

public final class FlagProxy extends Y5_2 implements FlagService {
    public FlagProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }

    final public boolean isEnabled() throws RemoteException {
        Parcel reply = F(M(), 7);
        // Any nonzero int counts as enabled. The reply parcel is recycled only after that int has
        // been read.
        boolean enabled = reply.readInt() != 0;
        reply.recycle();
        return enabled;
    }
}
