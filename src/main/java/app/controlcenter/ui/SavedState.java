/*
 * Saved view state that extends the base saved state with two ints, savedLevel and savedFlag, so
 * they can travel in a Parcel.
 */
package app.controlcenter.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedState extends View.BaseSavedState {
    public int savedLevel;
    public int savedFlag;

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // These go after the superclass data, level first and then flag.
        parcel.writeInt(this.savedLevel);
        parcel.writeInt(this.savedFlag);
    }

    /**
     * The framework uses CREATOR to rebuild instances through the Parcel constructor and to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel parcel) {
            return new SavedState(parcel);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    public SavedState(Parcel parcel) {
        super(parcel);
    }
}
