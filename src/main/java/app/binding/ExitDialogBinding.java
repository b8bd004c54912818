/*
 * Plain holder for the exit dialog's seven views; getRoot returns the outer FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The exit dialog's views (layout exit_dialog), as ExitDialogFragment.onCreateView finds them. */
public final class ExitDialogBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final FrameLayout container;
    public final FrameLayout flExitAppAdmob;
    public final TextView tvExit;
    public final TextView tvCancel;
    public final View divider;
    public final View buttonDivider;

    /**
     * root, container and flExitAppAdmob are all FrameLayouts, tvExit and tvCancel are both
     * TextViews, and both dividers are Views. Misordered arguments therefore compile but bind the
     * wrong views.
     */
    public ExitDialogBinding(FrameLayout root, FrameLayout container, FrameLayout flExitAppAdmob, TextView tvExit,
            TextView tvCancel, View divider, View buttonDivider) {
        this.root = root;
        this.container = container;
        this.flExitAppAdmob = flExitAppAdmob;
        this.tvExit = tvExit;
        this.tvCancel = tvCancel;
        this.divider = divider;
        this.buttonDivider = buttonDivider;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
