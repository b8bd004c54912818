/*
 * Holds a root view group and three child views, with an int kind that picks the class getRoot
 * casts the root to.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FlexibleRootBinding implements androidx.viewbinding.ViewBinding {
    public final int kind;
    public final ViewGroup root;
    public final View header;
    public final View body;
    public final View footer;

    /**
     * kind is the last argument even though it is the first field.
     */
    public FlexibleRootBinding(ViewGroup root, View header, View body, View footer, int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.body = body;
        this.footer = footer;
    }

    @Override
    public final View getRoot() {
        ViewGroup group = this.root;
        int kind = this.kind;
        // kind 0 roots are ConstraintLayouts, all others RelativeLayouts
        switch (kind) {
            // A root whose class does not match its kind throws ClassCastException on every
            // getRoot call, not at construction.
            case 0:
                return (ConstraintLayout) group;
            default:
                return (RelativeLayout) group;
        }
    }
}
