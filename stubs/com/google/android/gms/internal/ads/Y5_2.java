// Stand-in for the Google Mobile Ads SDK's base binder proxy (not in the build); it never transacts.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class Y5_2 {
    public Y5_2(IBinder remote, String descriptor, int kind) {}
    public Parcel M() { return Parcel.obtain(); }
    public Parcel F(Parcel data, int code) throws RemoteException { data.recycle(); return Parcel.obtain(); }
}
