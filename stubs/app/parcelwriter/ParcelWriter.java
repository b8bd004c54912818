// Stand-in for GMS SafeParcelWriter under the project's names; forwards to the served writer.
package app.parcelwriter;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.List;

public final class ParcelWriter {
    /**
     * magic is ignored; SafeParcelWriter writes its own fixed header id.
     */
    public static int beginObject(Parcel out, int magic) { return SafeParcelWriter.beginObjectHeader(out); }
    public static int beginObjectHeader(Parcel out, int magic) { return SafeParcelWriter.beginObjectHeader(out); }
    public static void finishObject(Parcel out, int start) { SafeParcelWriter.finishObjectHeader(out, start); }
    public static void finishObjectHeader(Parcel out, int start) { SafeParcelWriter.finishObjectHeader(out, start); }
    /**
     * Always writes one int, size over id (size 8 and id 2 give 0x00080002). SafeParcelWriter
     * writes a second size int once size reaches 0xFFFF.
     */
    public static void writeHeader(Parcel out, int id, int size) { out.writeInt(size << 16 | id); }
    public static void writeFieldHeader(Parcel out, int id, int size) { writeHeader(out, id, size); }
    public static void writeString(Parcel out, int id, String value) { SafeParcelWriter.writeString(out, id, value, false); }
    public static void writeBinder(Parcel out, int id, IBinder value) { SafeParcelWriter.writeIBinder(out, id, value, false); }
    public static void writeIBinder(Parcel out, int id, IBinder value) { SafeParcelWriter.writeIBinder(out, id, value, false); }
    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags) { SafeParcelWriter.writeParcelable(out, id, value, flags, false); }
    public static void writeList(Parcel out, int id, List value) { SafeParcelWriter.writeList(out, id, value, false); }
    public static void writeBundle(Parcel out, int id, Bundle value) { SafeParcelWriter.writeBundle(out, id, value, false); }
    public static <T extends Parcelable> void writeTypedArray(Parcel out, int id, T[] value, int flags) { SafeParcelWriter.writeTypedArray(out, id, value, flags, false); }
}
