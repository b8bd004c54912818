/*
 * Keeps a list of the edge-bar views it has shown so they can be hidden together or switched by
 * mode. addView sizes and shows a bar before listing it, removeAll hides every listed bar and
 * forgets it, and setMode changes only listed bars.
 */
package overlay;

import android.content.Context;
import android.view.View;

import app.floating.FloatingView;
import floating.ScaleConfig;

import java.util.ArrayList;

/**
 * Puts the edge bar in its own overlay window and takes it out again.
 */
public final class OverlayManager {
    public final Context context;
    /**
     * Holds only bars added through addView since the last removeAll.
     */
    public final ArrayList<FloatingView> views = new ArrayList<>();

    public OverlayManager(Context context) {
        this.context = context;
    }

    /** Adds the bar's window; adding a bar that is already shown only logs inside setVisible. */
    public final void addView(FloatingView view, ScaleConfig config) {
        view.setShape(config.scale);
        view.setVisible(true);
        // The contains check keeps a bar from being listed twice when it is added again.
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public final void removeAll() {
        for (FloatingView view : views) {
            view.setVisible(false);
        }
        // The list is cleared after the loop, so it is not changed while being iterated.
        views.clear();
    }

    /** Mode 1 shows the bars always; any other mode hides them. */
    public final void setMode(int mode) {
        for (FloatingView view : views) {
            // Any mode but 1, e.g. 0 or 2, gives GONE, so hidden bars take no layout space.
            view.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
