/*
 * Inflates one picker row from item_app_choice and finds its icon, title, radio button and add
 * button by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrinia.ios.notificationcenter.applecontrol.R;

/**
 * A row of the app pickers (AppSelectionAdapter): icon and name, then a radio button (choosing an
 * app) or an add button (the customization screen's apps and tools); the list hides the other.
 */
public final class AppRowBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final RadioButton radioButton;
    public final TextView addButton;

    public AppRowBinding(LinearLayout root, ImageView icon, TextView title, RadioButton radioButton, TextView addButton) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.radioButton = radioButton;
        this.addButton = addButton;
    }

    public static AppRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The adapter passes false. With true, the inflater would return parent instead of the
        // row, and the LinearLayout cast or the lookups would go wrong.
        View root = inflater.inflate(R.layout.item_app_choice, parent, attachToParent);
        // Both trailing controls are looked up for every row; AppSelectionAdapter sets which one
        // shows on each bind.
        return new AppRowBinding((LinearLayout) root, root.findViewById(R.id.icon), root.findViewById(R.id.title),
                root.findViewById(R.id.radio_button), root.findViewById(R.id.add_button));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
