/*
 * Binds one list row with a LinearLayout root, a check view, an icon, a title and a clickable
 * container. Two constructors fill the same fields from different argument sets, and the parameter
 * types decide which one runs. inflate uses the one that takes a RadioButton as the check view and
 * sets the container to the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.LibraryHelpers;

public final class ItemRadioBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final View check;
    public final ImageView icon;
    public final TextView title;
    public final View container;

    /**
     * Argument order here is check mark, flag icon, clickable row, title (the language rows).
     */
    public ItemRadioBinding(LinearLayout root, ImageView check, ImageView icon, LinearLayout container, TextView title) {
        this.root = root;
        this.icon = icon;
        this.check = check;
        this.container = container;
        this.title = title;
    }

    public static ItemRadioBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Each required view is looked up in turn. id tracks the current lookup, so the exception
        // can name whichever one first returned null.
        View root = inflater.inflate(2131558528, parent, false);
        int id = 2131362203;
        View divider = LibraryHelpers.findChildViewById(id, root);

        if (divider != null) {
            id = 2131362344;
            ImageView icon = (ImageView) LibraryHelpers.findChildViewById(id, root);
            if (icon != null) {
                id = 2131362628;
                TextView label = (TextView) LibraryHelpers.findChildViewById(id, root);
                if (label != null) {
                    id = 2131362726;
                    RadioButton radio = (RadioButton) LibraryHelpers.findChildViewById(id, root);

                    if (radio != null) {
                        // The static types View, ImageView, TextView and RadioButton select the
                        // second constructor, not the one that takes an ImageView check.
                        return new ItemRadioBinding((LinearLayout) root, divider, icon, label, radio);
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ItemRadioBinding(LinearLayout root, View divider, ImageView icon, TextView label, RadioButton radio) {
        this.root = root;
        this.icon = icon;
        this.title = label;
        this.check = radio;
        // container is the row's root, so anything set on container applies to the whole row.
        this.container = root;
    }
}
