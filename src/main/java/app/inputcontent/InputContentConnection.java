/*
 * Wraps an InputConnection so that committed rich content is first offered to an
 * OnCommitContentListener. When the listener returns false, the commit goes on to the wrapped
 * connection.
 */
package app.inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class InputContentConnection extends InputConnectionWrapper {
    public final InputConnectionCompat.OnCommitContentListener callback;
    public InputContentConnection(InputConnection ic, InputConnectionCompat.OnCommitContentListener listener) {
        // false makes the wrapper immutable, so its target cannot be replaced afterwards.
        super(ic, false);
        this.callback = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
        InputContentInfoCompat compat = null;
        // The listener gets null both for null info and below API 25, where the compat wrapper is
        // not created.
        if (info != null && Build.VERSION.SDK_INT >= 25) {
            compat = InputContentInfoCompat.wrap(info);
        }
        if (this.callback.onCommitContent(compat, flags, opts)) {
            return true;
        }
        return super.commitContent(info, flags, opts);
    }
}
