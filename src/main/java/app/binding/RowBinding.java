/*
 * Holds one row: a RelativeLayout root, an inner RelativeLayout container and a text label. The
 * caller passes them in, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RowBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout root;
    public final RelativeLayout container;
    public final TextView label;

    public RowBinding(RelativeLayout root, RelativeLayout container, TextView label) {
        this.root = root;
        this.container = container;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        RelativeLayout layout = this.root;
        return layout;
    }
}
