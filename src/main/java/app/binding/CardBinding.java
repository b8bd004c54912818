package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Card with a close button and a container frame.
 */
public final class CardBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton closeButton;
    public final FrameLayout container;

    public CardBinding(ConstraintLayout root, ImageButton closeButton, FrameLayout container) {
        this.root = root;
        this.closeButton = closeButton;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        // The ConstraintLayout root is returned directly as a View.
        return this.root;
    }
}
