/*
 * Concrete detail binding that adds a static table from view id to binding index, plus two more
 * references to views the base class already holds. The table is built once, when the class loads,
 * and every instance shares it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DetailBindingImpl extends DetailBinding {
    /**
     * SparseIntArray keeps its keys sorted and finds them by binary search. A second put for the
     * same id would replace the earlier index.
     */
    public static final SparseIntArray VIEW_INDEX;
    public long mDirtyFlags;
    /** The root and the ad frame, whose binding tags the mapper clears. */
    public final View firstView, secondView;

    // maps view ids to their binding index
    static {
        SparseIntArray array = new SparseIntArray();
        VIEW_INDEX = array;
        // Indices run from 3 to 13, one per id, eleven entries in all.
        array.put(2131362347, 3);
        array.put(2131362969, 4);
        array.put(2131362463, 5);
        array.put(2131362981, 6);
        array.put(2131362093, 7);
        array.put(2131362464, 8);
        array.put(2131362971, 9);
        array.put(2131362094, 10);
        array.put(2131363002, 11);
        array.put(2131362069, 12);
        array.put(2131362752, 13);
    }

    public DetailBindingImpl(View view, AppCompatButton actionButton, TextView title, TextView subtitle, FrameLayout container, ImageView image, ConstraintLayout layout, RelativeLayout header, TextView footer) {
        super(view, actionButton, title, subtitle, container, image, layout, header, footer);
        // Plain reference assignments, so firstView is the same object as layout and secondView
        // the same object as container.
        this.firstView = layout;
        this.secondView = container;
    }
}
