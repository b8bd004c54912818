/*
 * Abstract data-binding base that holds eight final views: an action button, three text views, a
 * frame, an image, a constraint layout and a relative layout. A subclass passes the root view on
 * to the ViewDataBinding constructor and hands the eight views to this class, which stores them as
 * given.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class DetailBinding extends androidx.databinding.ViewDataBinding {
    /**
     * A compile-time constant of 0, so it is inlined into any caller that reads it.
     */
    public static final int VERSION = 0;

    public final AppCompatButton actionButton;
    public final TextView title;
    public final TextView subtitle;
    public final FrameLayout container;
    public final ImageView image;
    public final ConstraintLayout layout;
    public final RelativeLayout header;
    public final TextView footer;

    public DetailBinding(View view, AppCompatButton actionButton, TextView title, TextView subtitle, FrameLayout container, ImageView image, ConstraintLayout layout, RelativeLayout header, TextView footer) {
        super(view);
        this.actionButton = actionButton;
        this.title = title;
        this.subtitle = subtitle;
        this.container = container;
        this.image = image;
        this.layout = layout;
        this.header = header;
        this.footer = footer;
    }
}
