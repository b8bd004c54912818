// Stand-in for the Google Mobile Ads SDK's binder proxy base (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

public class Y5_2 {
    public Y5_2(IBinder binder, String descriptor, int code) {
    }

    public Parcel M() {
        return Parcel.obtain();
    }

    public Parcel F(Parcel data, int code) {
        return Parcel.obtain();
    }
}
