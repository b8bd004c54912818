/*
 * Holds a ConstraintLayout screen with a close button, a circular progress bar, a recycler list
 * and a title. The caller supplies all of them, and they stay fixed for the binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ProgressCardBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton closeButton;
    public final CircularProgressBar progressBar;
    public final RecyclerView list;
    public final TextView title;

    public ProgressCardBinding(ConstraintLayout root, ImageButton closeButton, CircularProgressBar progressBar, RecyclerView list, TextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.list = list;
        this.title = title;
    }

    // The names the app picker uses for these views.
    public TextView getToolbarTitle() { return title; }
    public RecyclerView getSnapRecycler() { return list; }
    public ImageButton getDoneFab() { return closeButton; }
    public CircularProgressBar getProgressView() { return progressBar; }

    @Override
    public final View getRoot() {
        ConstraintLayout layout = this.root;
        return layout;
    }
}
