/*
 * Pairs a version number with a List and writes both to a Parcel between ParcelWriter.beginObject
 * and finishObject, the version as field 1 and the list as field 2.
 */
package app.service.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

import app.parcelbase.BaseParcelable;
import app.parcelwriter.ParcelWriter;

public final class ItemList extends BaseParcelable {
    @NonNull
    public static final Parcelable.Creator<ItemList> CREATOR =
            new app.parcel.TypedParcelCreator(12);
    public final int version;
    /**
     * Unlike version, items is not final, so the list that gets written is whatever is assigned at
     * the moment writeToParcel runs.
     */
    public List items;

    public ItemList(int version, List items) {
        super(0);
        this.version = version;
        this.items = items;
    }
    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {

        int dest = ParcelWriter.beginObject(out, 20293);

        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(version);

        ParcelWriter.writeList(out, 2, this.items);

        ParcelWriter.finishObject(out, dest);
    }
}
