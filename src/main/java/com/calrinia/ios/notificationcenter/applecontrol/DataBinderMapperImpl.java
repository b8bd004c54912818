/*
 * Maps an inflated layout root to its generated data-binding object. collectDependencies gives the
 * framework the base adapters mapper, so bindings from that library are also resolved. b checks
 * the root view's tag and passes a fourteen-slot array to ViewDataBinding.k0 together with
 * DetailBindingImpl.VIEW_INDEX. It then builds a DetailBindingImpl from fixed slots of that array,
 * checks the children of an included layout, attaches the binding to the root view and calls l0.
 * The static layoutIds table is filled once at class load and read only by b.
 */
package com.calrinia.ios.notificationcenter.applecontrol;

import app.binding.DetailBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.LibraryHelpers;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource ID to the case number used by the switch in b; the static block puts
     * its single entry.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        // The base adapters mapper is returned as a dependency so the framework can consult it
        // alongside this one.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        layoutIds.put(2131558447, 1);
    }

    @Override
    public final ViewDataBinding b(View view) {
        // The lookup always uses the same key, so layoutId is 1 once the static block has run; a
        // key missing from the table would give 0 and lead to the final return null.
        int layoutId = layoutIds.get(2131558447);
        if (layoutId > 0) {
            Object tag = view.getTag();
            // The tag tells which layout variant was inflated, so a root without one is rejected
            // with an exception instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (layoutId) {
                case 1:
                    if ("layout/activity_uninstall_0".equals(tag)) {
                        // Fourteen slots, indexes 0 to 13; the constructor below reads fixed
                        // indexes, so these slot numbers must stay in step with
                        // DetailBindingImpl.VIEW_INDEX.
                        Object[] mapBindings = new Object[14];
                        ViewDataBinding.k0(view, mapBindings, DetailBindingImpl.VIEW_INDEX, true);
                        DetailBindingImpl detailBindingImpl = new DetailBindingImpl(view, (AppCompatButton) mapBindings[12], (TextView) mapBindings[7], (TextView) mapBindings[10], (FrameLayout) mapBindings[1], (ImageView) mapBindings[3], (ConstraintLayout) mapBindings[0], (RelativeLayout) mapBindings[13], (TextView) mapBindings[11]);
                        // -1 sets every bit of the flag word while the views are wired; the word
                        // is replaced with 1 under the binding's lock just before l0 is called.
                        detailBindingImpl.mDirtyFlags = -1;
                        detailBindingImpl.firstView.setTag(null);
                        detailBindingImpl.secondView.setTag(null);
                        // Slot 2 holds the root of an included layout; when it is absent the child
                        // check is skipped entirely.
                        if (mapBindings[2] != null) {
                            View nestedView = (View) mapBindings[2];
                            // The included layout must contain each of its required child views.
                            int missingId = 0;
                            if (LibraryHelpers.findChildViewById(2131361885, nestedView) == null) {
                                missingId = 2131361885;
                            } else if (LibraryHelpers.findChildViewById(2131361886, nestedView) == null) {
                                missingId = 2131361886;
                            } else if (LibraryHelpers.findChildViewById(2131361888, nestedView) == null) {
                                missingId = 2131361888;
                            } else if (LibraryHelpers.findChildViewById(2131361889, nestedView) == null) {
                                missingId = 2131361889;
                            } else if (LibraryHelpers.findChildViewById(2131361893, nestedView) == null) {
                                missingId = 2131361893;
                            } else if (LibraryHelpers.findChildViewById(2131361897, nestedView) == null) {
                                missingId = 2131361897;
                            }
                            // missingId stays 0 only when all six lookups succeed; only the first
                            // missing ID is reported, by its resource name.
                            if (missingId != 0) {
                                throw new NullPointerException("Missing required view with ID: ".concat(nestedView.getResources().getResourceName(missingId)));
                            }
                        }
                        // Storing the binding on the root under the dataBinding key lets later
                        // lookups find this binding on the view.
                        view.setTag(R.id.dataBinding, detailBindingImpl);
                        synchronized (detailBindingImpl) {
                            detailBindingImpl.mDirtyFlags = 1;
                        }
                        detailBindingImpl.l0();
                        return detailBindingImpl;
                    } else {
                        String valueOf = String.valueOf(tag);
                        // tag is non-null here, so valueOf gives its text; the length check only
                        // chooses between concat and a copy of the prefix, and for an empty tag
                        // the message ends at "Received: ".
                        throw new IllegalArgumentException(valueOf.length() != 0 ? "The tag for activity_uninstall is invalid. Received: ".concat(valueOf) : new String("The tag for activity_uninstall is invalid. Received: "));
                    }
            }
        }
        // Reached only when the table lookup gives 0 or no case matches.
        return null;
    }


}
