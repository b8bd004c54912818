// Stand-in for androidx.databinding's ViewDataBinding (the data-binding runtime is not on the class path).
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Rebinds the layout's expressions; the project's layouts bind none. */
    public void l0() {
    }

    /**
     * Fills bindings from the view tree: the root's "layout/..._N" tag and "binding_N" tags give
     * index N, other views the index viewsWithIds holds for their id.
     */
    public static void k0(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && text != null && text.startsWith("layout")) {
            // A suffix that is not a number throws NumberFormatException here. The library's
            // mapBindings checks that the suffix is numeric and otherwise falls back to the id
            // lookup.
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (text != null && text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring("binding_".length()));
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                k0(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
