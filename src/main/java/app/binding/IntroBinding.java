/*
 * Plain holder for the intro's five views, passed in already found; getRoot returns the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** The intro's views (layout activity_intro), as IntroActivity.inflateBinding finds them. */
public final class IntroBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final DotsIndicator dotsIndicator;
    public final FrameLayout frAds;
    public final TextView btnNext;
    public final ViewPager2 viewPager;

    /**
     * Each argument has a different type, so the compiler rejects a misordered call. Nothing is
     * null-checked, so a null view passed in stays null here.
     */
    public IntroBinding(ConstraintLayout root, DotsIndicator dotsIndicator, FrameLayout frAds, TextView btnNext,
            ViewPager2 viewPager) {
        this.root = root;
        this.dotsIndicator = dotsIndicator;
        this.frAds = frAds;
        this.btnNext = btnNext;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
