/*
 * Wraps one RelativeLayout root together with an int kind.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

public final class RelativeLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final int kind;
    public final RelativeLayout root;

    public RelativeLayoutBinding(RelativeLayout root, int kind) {
        this.kind = kind;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        int kind = this.kind;
        // Every kind takes the default branch, so getRoot returns the root whatever value kind
        // holds.
        switch (kind) {
            default:
                RelativeLayout layout = this.root;
                return layout;
        }
    }
}
