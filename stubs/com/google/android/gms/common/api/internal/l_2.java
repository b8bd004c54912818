// Stand-in for the obfuscated name of play-services-basement's SafeParcelReader: each call forwards to it.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class l_2 {
    public static void G(Parcel parcel, int header, int size) { SafeParcelReader.readSize(parcel, header); }
    public static int q(Parcel parcel, int header) { return SafeParcelReader.readSize(parcel, header); }
    public static Bundle b(Parcel parcel, int header) { return SafeParcelReader.createBundle(parcel, header); }
    public static <T extends Parcelable> T d(Parcel parcel, int header, Parcelable.Creator<T> creator) { return SafeParcelReader.createParcelable(parcel, header, creator); }
    public static String e(Parcel parcel, int header) { return SafeParcelReader.createString(parcel, header); }
    public static <T> T[] h(Parcel parcel, int header, Parcelable.Creator<T> creator) { return SafeParcelReader.createTypedArray(parcel, header, creator); }
    public static void j(Parcel parcel, int end) { SafeParcelReader.ensureAtEnd(parcel, end); }
    public static boolean m(Parcel parcel, int header) { return SafeParcelReader.readBoolean(parcel, header); }
    public static IBinder n(Parcel parcel, int header) { return SafeParcelReader.readIBinder(parcel, header); }
    public static int o(Parcel parcel, int header) { return SafeParcelReader.readInt(parcel, header); }
    public static long p(Parcel parcel, int header) { return SafeParcelReader.readLong(parcel, header); }
    public static void v(Parcel parcel, int header) { SafeParcelReader.skipUnknownField(parcel, header); }
    public static int w(Parcel parcel) { return SafeParcelReader.validateObjectHeader(parcel); }
}
