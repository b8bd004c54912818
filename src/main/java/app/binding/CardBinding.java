/*
 * Holds one inflated ConstraintLayout screen with a close button and a frame. The fields are
 * final, so each binding keeps the same views for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinia.ios.notificationcenter.applecontrol.R;

public final class CardBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton closeButton;
    public final FrameLayout container;

    public CardBinding(ConstraintLayout root, ImageButton closeButton, FrameLayout container) {
        this.root = root;
        this.closeButton = closeButton;
        this.container = container;
    }

    /** The tutorial screen (layout activity_tutorial): its close button and ad frame. */
    public static CardBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached, with no parent
        // LayoutParams, so the caller must attach it.
        View root = inflater.inflate(R.layout.activity_tutorial, null, false);
        // findViewById takes its type from each constructor parameter. An absent id leaves that
        // field null, and a view of another class throws ClassCastException here.
        return new CardBinding((ConstraintLayout) root, root.findViewById(R.id.btn_back),
                root.findViewById(R.id.fr_native_ads));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
