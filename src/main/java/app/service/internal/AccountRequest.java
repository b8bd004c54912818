/*
 * Carries a version, an Account, a request id and a GoogleSignInAccount. writeToParcel writes them
 * as four numbered fields between ParcelWriter.beginObject and finishObject, and CREATOR handles
 * the reverse.
 */
package app.service.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.parcel.TypedParcelCreator;
import app.parcelbase.BaseParcelable;
import app.parcelwriter.ParcelWriter;

public final class AccountRequest extends BaseParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new TypedParcelCreator(14);

    public final int version;
    public final Account account;
    public final int requestId;
    public final GoogleSignInAccount signInAccount;

    public AccountRequest(
            int version,
            Account account,
            int requestId,
            GoogleSignInAccount signInAccount) {
        super(0);
        this.version = version;
        this.account = account;
        this.requestId = requestId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        int dest = ParcelWriter.beginObject(out, 20293);

        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.version);

        // Fields 2 and 4 are nested parcelables and receive the caller's write flags. Fields 1 and
        // 3 are plain ints, each written after a header whose width argument is 4.
        ParcelWriter.writeParcelable(out, 2, this.account, flags);

        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(this.requestId);

        ParcelWriter.writeParcelable(out, 4, this.signInAccount, flags);

        ParcelWriter.finishObject(out, dest);
    }
}
