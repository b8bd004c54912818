// The app's click handler that closes: 1-3 close a dialog (2, the rate dialog's Later, also leaves
// the app when a back press opened it), 9 goes back, other kinds close the screen.
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.ui2.RateDialogListener;
import dialogs.RatingDialog;

public final class CloseClickListener implements View.OnClickListener {
    /**
     * This is cast by kind: to RatingDialog and Dialog for 2, to Dialog for 1 and 3, and to
     * Activity otherwise. A target of another class throws ClassCastException on click.
     */
    private final Object target;
    private final int kind;

    public CloseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                // The rate dialog's Later. When a back press opened it, the user leaves as the exit
                // dialog's Exit lets them: the exit count goes up and the app closes.
                RateDialogListener rate = ((RatingDialog) target).getCallback();
                if (rate != null && rate.getExitApp()) {
                    SharedPreferences prefs = rate.getActivity().preferenceHelper.getPreferences();
                    // The count defaults to 1, so the first increment stores 2. commit writes
                    // synchronously, before finishAffinity closes the app.
                    prefs.edit().putInt("count_exit", prefs.getInt("count_exit", 1) + 1).commit();
                    rate.getActivity().finishAffinity();
                }
            // Kind 2 has no return and falls through to here, so Later also dismisses the rating
            // dialog.
            case 1:
            case 3:
                ((Dialog) target).dismiss();
                return;
            case 9:
                ((Activity) target).onBackPressed();
                return;
            default:
                ((Activity) target).finish();
        }
    }
}
