/*
 * Binds a ConstraintLayout screen with an icon, an ad frame, two side panels, and next and
 * previous buttons. inflate builds it from its layout through id lookups, and getRoot returns the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinia.ios.notificationcenter.applecontrol.R;

public final class PlayerControlsBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final FrameLayout container;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final AppCompatImageButton nextButton;
    public final AppCompatImageButton prevButton;
    /** The ad frame, under the name ActiveControlCenterActivity uses. */
    public final FrameLayout frAds;

    /**
     * frAds is set from the same argument as container, so the two fields always name one frame.
     */
    public PlayerControlsBinding(ConstraintLayout root, ImageView icon, FrameLayout container, RelativeLayout leftPanel, RelativeLayout rightPanel, AppCompatImageButton nextButton, AppCompatImageButton prevButton) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.frAds = container;
    }

    /** The "activate control center" screen (layout activity_active_control_center). */
    public static PlayerControlsBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root comes back unattached for the caller to place.
        View root = inflater.inflate(R.layout.activity_active_control_center, null, false);
        // The lookups are unchecked. An id absent from the layout leaves that field null, and a
        // view of the wrong class throws ClassCastException during this call.
        return new PlayerControlsBinding((ConstraintLayout) root, root.findViewById(R.id.icon),
                root.findViewById(R.id.fr_native_ads), root.findViewById(R.id.leftPanel),
                root.findViewById(R.id.rightPanel), root.findViewById(R.id.nextButton),
                root.findViewById(R.id.prevButton));
    }

    @Override
    public final View getRoot() {
        ConstraintLayout layout = this.root;
        return layout;
    }
}
