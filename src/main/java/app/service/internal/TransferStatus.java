/*
 * An immutable status record of nine values, written to a Parcel as fields 1 to 9 in declaration
 * order. Ints and longs go after explicit headers, and the two strings go through
 * ParcelWriter.writeString.
 */
package app.service.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.parcelbase.BaseParcelable;
import app.parcelwriter.ParcelWriter;

public final class TransferStatus extends BaseParcelable {
    @NonNull
    public static final Parcelable.Creator<TransferStatus> CREATOR = new app.parcel.TypedParcelCreator(13);
    public final int flags;
    public final int count;
    public final int level;
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String summary;
    public final int priority;
    public final int rank;

    public TransferStatus(int flags, int count, int level, long startTime, long endTime, String title, String summary, int priority, int rank) {
        super(0);
        this.flags = flags;
        this.count = count;
        this.level = level;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.summary = summary;
        this.priority = priority;
        this.rank = rank;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        int start = ParcelWriter.beginObject(out, 20293);
        ParcelWriter.writeHeader(out, 1, 4);
        // this.flags is the stored field. The flags argument of this method is not written
        // anywhere.
        out.writeInt(this.flags);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(this.count);
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(this.level);
        // The header width changes to 8 for the two long timestamps, to match writeLong.
        ParcelWriter.writeHeader(out, 4, 8);
        out.writeLong(this.startTime);
        ParcelWriter.writeHeader(out, 5, 8);
        out.writeLong(this.endTime);
        // Strings take no separate writeHeader call; writeString receives the field number
        // directly.
        ParcelWriter.writeString(out, 6, this.title);
        ParcelWriter.writeString(out, 7, this.summary);
        ParcelWriter.writeHeader(out, 8, 4);
        out.writeInt(this.priority);
        ParcelWriter.writeHeader(out, 9, 4);
        out.writeInt(this.rank);
        ParcelWriter.finishObject(out, start);
    }
}
