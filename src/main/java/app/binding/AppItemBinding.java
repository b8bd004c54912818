/*
 * Inflates one included-control row and finds its four child views by id, or wraps views the
 * caller has already found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinia.ios.notificationcenter.applecontrol.R;

/**
 * A row of the customization screen's list of included controls: icon, name, remove button and
 * drag handle.
 */
public final class AppItemBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView removeButton;
    public final TextView dragHandle;

    public AppItemBinding(LinearLayout root, ImageView iconView, TextView titleView, TextView removeButton, TextView dragHandle) {
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
        this.removeButton = removeButton;
        this.dragHandle = dragHandle;
    }

    public static AppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the inflater returns parent rather than the row. Callers must
        // therefore pass false, or the cast below fails or the lookups search the parent.
        View root = inflater.inflate(R.layout.item_app, parent, attachToParent);
        // An id missing from item_app leaves its field null rather than failing here.
        return new AppItemBinding((LinearLayout) root, root.findViewById(R.id.icon_view), root.findViewById(R.id.title_view),
                root.findViewById(R.id.remove_button), root.findViewById(R.id.drag_handle));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
