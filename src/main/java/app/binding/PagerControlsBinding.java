/*
 * Inflates the wallpaper screen and keeps its ten views in final fields. Each field can also be
 * reached through a getter under the screen's own name. inflate is the only shown way to build one
 * from a layout, and it looks views up by id without checking for null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.calrinia.ios.notificationcenter.applecontrol.R;

import me.relex.circleindicator.CircleIndicator3;

public final class PagerControlsBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton closeButton;
    public final AppCompatImageButton nextButton;
    public final AppCompatImageButton prevButton;
    /**
     * Backs two getters, getButton3 and getActionButton, so both return the same button.
     */
    public final AppCompatButton skipButton;
    public final CircleIndicator3 indicator;
    public final FrameLayout overlay;
    public final ConstraintLayout header;
    public final ConstraintLayout footer;
    public final ViewPager2 pager;

    public PagerControlsBinding(ConstraintLayout root, ImageButton closeButton, AppCompatImageButton nextButton, AppCompatImageButton prevButton, AppCompatButton skipButton, CircleIndicator3 indicator, FrameLayout overlay, ConstraintLayout header, ConstraintLayout footer, ViewPager2 pager) {
        this.root = root;
        this.closeButton = closeButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.skipButton = skipButton;
        this.indicator = indicator;
        this.overlay = overlay;
        this.header = header;
        this.footer = footer;
        this.pager = pager;
    }

    // The names the wallpaper screen uses for these views: the gallery and live-wallpaper options,
    // back, the marks on the chosen option, the apply button, the ad frame and the pager.
    public ConstraintLayout getLayout1() { return header; }
    public ConstraintLayout getLayout2() { return footer; }
    /**
     * The ids button, button1, button2 and button3 map to closeButton, nextButton, prevButton and
     * skipButton, which getButton through getButton3 return in that order.
     */
    public ImageButton getButton() { return closeButton; }
    public AppCompatImageButton getButton1() { return nextButton; }
    public AppCompatImageButton getButton2() { return prevButton; }
    public AppCompatButton getButton3() { return skipButton; }
    public AppCompatButton getActionButton() { return skipButton; }
    public FrameLayout getFrNativeAds() { return overlay; }
    public ViewPager2 getViewPager() { return pager; }

    /** Inflates the wallpaper screen (layout activity_background). */
    public static PagerControlsBinding inflate(LayoutInflater inflater) {
        // A null parent returns the root unattached, with no parent LayoutParams, so the caller
        // must attach it.
        View root = inflater.inflate(R.layout.activity_background, null, false);
        // Each findViewById result takes its type from the constructor parameter. An absent id
        // stores null, and a view of another class throws ClassCastException during this call.
        return new PagerControlsBinding((ConstraintLayout) root, root.findViewById(R.id.button), root.findViewById(R.id.button1),
                root.findViewById(R.id.button2), root.findViewById(R.id.button3), root.findViewById(R.id.indicator),
                root.findViewById(R.id.fr_native_ads), root.findViewById(R.id.layout1), root.findViewById(R.id.layout2),
                root.findViewById(R.id.pager));
    }

    @Override
    public final View getRoot() {
        ConstraintLayout layout = this.root;
        return layout;
    }
}
