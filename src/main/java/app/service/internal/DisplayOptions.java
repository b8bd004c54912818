/*
 * An immutable set of a code, two flags, a width and a height, written to a Parcel as five int
 * fields numbered 1 to 5. SettingsStore keeps an all-zero instance as its default.
 */
package app.service.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.parcelbase.BaseParcelable;
import app.parcelwriter.ParcelWriter;

public final class DisplayOptions extends BaseParcelable {
    @NonNull
    public static final Parcelable.Creator<DisplayOptions> CREATOR = new app.parcel.TypedParcelCreator(16);
    public final int code;
    public final boolean enabled;
    public final boolean visible;
    public final int width;
    public final int height;

    public DisplayOptions(
            int code, boolean enabled, boolean visible, int width, int height) {
        super(0);
        this.code = code;
        this.enabled = enabled;
        this.visible = visible;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        // The value beginObject returns must reach finishObject after the fifth field.
        int start = ParcelWriter.beginObject(out, 20293);
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.code);
        ParcelWriter.writeHeader(out, 2, 4);
        // Booleans are stored as ints, 1 for true and 0 for false, each after the same header used
        // for plain ints.
        out.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(this.visible ? 1 : 0);
        ParcelWriter.writeHeader(out, 4, 4);
        out.writeInt(this.width);
        ParcelWriter.writeHeader(out, 5, 4);
        out.writeInt(this.height);
        ParcelWriter.finishObject(out, start);
    }
}
