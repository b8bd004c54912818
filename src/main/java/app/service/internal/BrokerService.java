/*
 * A binder interface with two calls, one for a version number and one for a RemoteObject; either
 * can fail with RemoteException.
 */
package app.service.internal;

import android.os.IInterface;
import android.os.RemoteException;

import app.remote.RemoteObject;

public interface BrokerService extends IInterface {
    int getVersion() throws RemoteException;

    RemoteObject getService() throws RemoteException;
}
