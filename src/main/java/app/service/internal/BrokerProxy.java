/*
 * A client-side proxy that sends a callbacks binder and a ServiceRequest to a remote broker in one
 * binder transaction. A RemoteException is thrown again without being declared.
 */
package app.service.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.parcel.TypedParcelCreator;

import service.ServiceRequest;

public final class BrokerProxy implements IInterface {
    public final IBinder remote;

    public BrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    public final void requestService(BrokerCallbacks callbacks, ServiceRequest request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token is written first so the receiving side can check the
                // descriptor before it reads the callbacks binder and the request.
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(callbacks);
                // marks the request as present
                data.writeInt(1);
                TypedParcelCreator.writeToParcel(request, data, 0);
                remote.transact(46, data, reply, 0);
                // readException throws again any exception the remote side wrote into the reply.
                // The finally block recycles both parcels whether or not transact or this call
                // throws.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            // rethrow never returns. Its RuntimeException return type only lets this line compile
            // as a throw, so the original RemoteException reaches callers unchecked.
            throw rethrow(e);
        }
    }

    @Override
    @NonNull
    public final IBinder asBinder() {
        return remote;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
