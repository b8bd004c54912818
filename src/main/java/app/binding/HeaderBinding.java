/*
 * Binds one of two header forms and tells them apart by kind. The seven-argument constructor sets
 * kind 0, a RelativeLayout tree with a frame, icon, badge, extra image and title. The
 * five-argument constructor sets kind 1, a ConstraintLayout with a button, icon and two text
 * views. The inflate that takes a parent builds kind 0 and throws if any required view is absent.
 * The other inflate builds kind 1 with no checks. getRoot casts root to the class its kind
 * implies.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.LibraryHelpers;
import com.calrinia.ios.notificationcenter.applecontrol.R;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class HeaderBinding implements androidx.viewbinding.ViewBinding {

    public final int kind;
    public final ViewGroup root;
    /**
     * frame and badge are not final because the kind 1 constructor never assigns them, so they
     * stay null in that form.
     */
    public FrameLayout frame;
    /**
     * The kind 0 inflate passes the root itself as inner, while kind 1 stores its button here.
     */
    public final View inner;
    public final ImageView icon;
    public FrameLayout badge;
    public final View extra;
    public final TextView title;

    public HeaderBinding(RelativeLayout root, FrameLayout frame, RelativeLayout inner, ImageView icon, FrameLayout badge, ImageView extra, TextView title) {
        this.kind = 0;
        this.root = root;
        this.frame = frame;
        this.inner = inner;
        this.icon = icon;
        this.badge = badge;
        this.extra = extra;
        this.title = title;
    }

    public HeaderBinding(ConstraintLayout root, AppCompatButton inner, ImageView icon, TextView title, TextView extra) {
        this.kind = 1;
        this.root = root;
        this.inner = inner;
        this.icon = icon;
        this.title = title;
        this.extra = extra;
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies LayoutParams and the view is not added
        // to it.
        View root = inflater.inflate(2131558527, parent, false);
        // id always holds the id of the current lookup, so when a lookup returns null the
        // exception below names that exact view.
        int id = 2131362315;
        FrameLayout frame = (FrameLayout) LibraryHelpers.findChildViewById(id, root);
        if (frame != null) {
            RelativeLayout rootLayout = (RelativeLayout) root;
            id = 2131362414;
            ImageView icon = (ImageView) LibraryHelpers.findChildViewById(id, root);
            if (icon != null) {
                id = 2131362415;
                FrameLayout badge = (FrameLayout) LibraryHelpers.findChildViewById(id, root);
                if (badge != null) {
                    id = 2131362416;
                    ImageView extra = (ImageView) LibraryHelpers.findChildViewById(id, root);
                    if (extra != null) {
                        id = 2131362420;
                        TextView title = (TextView) LibraryHelpers.findChildViewById(id, root);

                        if (title != null) {
                            return new HeaderBinding(rootLayout, frame, rootLayout, icon, badge, extra, title);
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returned null. The lookups stop at the first missing view,
        // so only that view is reported. For example, if the title is missing, the message names
        // the id assigned just before its lookup.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Form 1 from the no-internet dialog's layout: its button, icon, title and message. */
    public static HeaderBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_no_internet, null, false);
        return new HeaderBinding((ConstraintLayout) root, root.findViewById(R.id.bt_update),
                root.findViewById(R.id.iv_no_internet), root.findViewById(R.id.tv_no_internet),
                root.findViewById(R.id.tv_no_internet_message));
    }

    @Override
    public final View getRoot() {
        ViewGroup rootGroup = this.root;
        int type = this.kind;

        switch (type) {
            case 0:
                return (RelativeLayout) rootGroup;
            case 1:
                return (ConstraintLayout) rootGroup;
            default:
                return (ShimmerFrameLayout) this.inner;
        }
    }
}
