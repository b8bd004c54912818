/*
 * Holds the language screen's views as passed in, and gives two of them second names.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The language screen's views (layout activity_language), as LanguageActivity.inflateBinding finds them. */
public final class LanguageBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnBack, btnDone;
    public final FrameLayout frAds;
    public final RecyclerView rvLanguage;
    public final TextView tvTitle;

    // The names the ad callbacks (the ad frame) and the row click listener (the Done button) use.
    public final FrameLayout adContainer;
    public final ImageView languageCheck;

    /**
     * btnBack and btnDone are both ImageViews, so swapping them compiles.
     */
    public LanguageBinding(ConstraintLayout root, ImageView btnBack, ImageView btnDone, FrameLayout frAds,
            RecyclerView rvLanguage, TextView tvTitle) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnDone = btnDone;
        this.frAds = frAds;
        this.rvLanguage = rvLanguage;
        this.tvTitle = tvTitle;
        // adContainer is frAds itself, so an ad added or hidden through one shows through the
        // other.
        this.adContainer = frAds;
        // languageCheck is the Done button btnDone, so showing, hiding or clicking it through
        // either name acts on that one view.
        this.languageCheck = btnDone;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
