/*
 * Holds a ConstraintLayout screen with a close button and a recycler list. getRoot returns the
 * root, and getDoneFab exposes the button under a second name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListCardBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton closeButton;
    public final RecyclerView list;

    /**
     * There is no inflate here. The caller supplies all three views, and they are stored as given.
     */
    public ListCardBinding(ConstraintLayout root, ImageButton closeButton, RecyclerView list) {
        this.root = root;
        this.closeButton = closeButton;
        this.list = list;
    }

    /** The name the gallery uses for the close button. */
    public ImageButton getDoneFab() { return closeButton; }

    @Override
    public final View getRoot() {
        ConstraintLayout layout = this.root;
        return layout;
    }
}
