package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Views of a pager screen, fixed at construction.
 */
public final class PagerControlsBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton closeButton;
    public final AppCompatImageButton nextButton;
    public final AppCompatImageButton prevButton;
    public final AppCompatButton skipButton;
    public final CircleIndicator3 indicator;
    public final FrameLayout overlay;
    public final ConstraintLayout header;
    public final ConstraintLayout footer;
    public final ViewPager2 pager;

    /**
     * Several arguments share a type: nextButton and prevButton, and root, header and footer. The
     * compiler cannot catch a swap, so keep the order matching the fields.
     */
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

    @Override
    public final View getRoot() {
        ConstraintLayout layout = this.root;
        return layout;
    }
}
