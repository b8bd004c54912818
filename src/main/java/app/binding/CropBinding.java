/*
 * Wraps a root view group and one overlay view, with an int kind that decides which class getRoot
 * casts the root to. Nothing is checked at construction. A root of the wrong class for its kind
 * fails with ClassCastException only when getRoot runs.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;

public final class CropBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Fixed at construction and read only by getRoot.
     */
    public final int kind;
    public final ViewGroup root;
    public final View overlay;

    /**
     * The arguments come in the order kind, overlay, root, which differs from the field order
     * kind, root, overlay.
     */
    public CropBinding(int kind, View overlay, ViewGroup root) {
        this.kind = kind;
        this.root = root;
        this.overlay = overlay;
    }

    /** The name the wallpaper pager uses for the picture. */
    public View getImage() { return overlay; }

    @Override
    public final View getRoot() {
        ViewGroup group = this.root;
        int kind = this.kind;
        // kinds 0 and 1 have a ConstraintLayout root, others a CropImageView
        switch(kind) {
            case 0: {
                switch(kind) {
                    case 0: {
                        group = (ConstraintLayout)group;
                        break;
                    }
                    default: {
                        group = (ConstraintLayout)group;
                    }
                }

                return group;
            }
            case 1: {
                switch(kind) {
                    case 0: {
                        group = (ConstraintLayout)group;
                        break;
                    }
                    default: {
                        group = (ConstraintLayout)group;
                    }
                }

                return group;
            }
            default: 
                return (CropImageView)group;
        }
    }
}
