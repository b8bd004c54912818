/*
 * Holds one reply made of a version, an account-accessor binder, a ConnectionResult and two flags,
 * and writes them to a Parcel as five numbered fields. Writing goes through writeToParcel, which
 * places every field between ParcelWriter.beginObject and finishObject, and reading back goes
 * through CREATOR. equals looks only at the result and the accessor. Before comparing, it turns
 * each side's binder into an interface.
 */
package app.service.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import app.parcel.TypedParcelCreator;
import app.parcelbase.BaseParcelable;
import app.parcelwriter.ParcelWriter;

public final class AccountAccessorResponse extends BaseParcelable {
    public static final Parcelable.Creator<AccountAccessorResponse> CREATOR =
            new TypedParcelCreator(15);
    public final int version;
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;

    /**
     * Both flags cross the parcel as ints, 1 for true and 0 for false.
     */
    public final boolean success;
    public final boolean finished;

    public AccountAccessorResponse(
            int version, IBinder accountAccessor, ConnectionResult connectionResult, boolean success, boolean finished) {
        super(0);
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.success = success;
        this.finished = finished;
    }

    /**
     * Equality ignores version, success and finished. Two responses are equal when their
     * connection results are equal and their accessors, wrapped as interfaces, are equal under
     * Objects.equals.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountAccessorResponse)) {
            return false;
        }
        AccountAccessorResponse other = (AccountAccessorResponse) o;
        // A connection result that differs ends the check at once with false, so the binders are
        // looked up only when the results already match.
        if (this.connectionResult.equals(other.connectionResult)) {
            AccountAccessor aAccessor = null;
            AccountAccessor bAccessor = null;
            // queryLocalInterface returns the local object only for a binder in this process. A
            // remote binder, or a local one that is not an AccountAccessor, is wrapped in a new
            // AccessorProxy.
            if (this.accountAccessor != null) {
                IBinder localBinder = this.accountAccessor;
                IInterface localInterface =
                        localBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                aAccessor =
                        localInterface instanceof AccountAccessor
                                ? (AccountAccessor) localInterface
                                : new AccessorProxy(localBinder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
            }
            if (other.accountAccessor != null) {
                IBinder localBinder = other.accountAccessor;
                IInterface localInterface =
                        localBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                bAccessor =
                        localInterface instanceof AccountAccessor
                                ? (AccountAccessor) localInterface
                                : new AccessorProxy(localBinder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
            }
            // When neither response has an accessor, both locals stay null and Objects.equals
            // returns true. When only one side has an accessor, the result is false.
            if (java.util.Objects.equals(aAccessor, bAccessor)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        // The value beginObject returns is kept for the closing finishObject call, so every field
        // write must sit between the two calls.
        int dest = ParcelWriter.beginObject(out, 20293);

        // Fields are numbered 1 to 5 in declaration order. The last argument of writeHeader, 4,
        // matches the width of the int written right after it.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.version);

        // Field 2 carries the raw binder, not the wrapped interface that equals builds. A null
        // accessor is passed to writeBinder as it is.
        ParcelWriter.writeBinder(out, 2, this.accountAccessor);

        // The write flags received by this method are passed on to the nested ConnectionResult.
        ParcelWriter.writeParcelable(out, 3, this.connectionResult, flags);

        ParcelWriter.writeHeader(out, 4, 4);
        out.writeInt(this.success ? 1 : 0);

        ParcelWriter.writeHeader(out, 5, 4);
        out.writeInt(this.finished ? 1 : 0);

        ParcelWriter.finishObject(out, dest);
    }
}
