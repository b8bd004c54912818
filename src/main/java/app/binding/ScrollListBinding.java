/*
 * Holds a scrolling screen with a back button, a frame, three recycler lists, a progress spinner,
 * a relative layout and the nested scroll view. All are final and supplied by the caller. The
 * getters expose the same objects under the screen's own names.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ScrollListBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton backButton;
    /**
     * Backs both getFrNativeAds and getBottomBar, so a change made through one getter shows
     * through the other.
     */
    public final FrameLayout header;
    /**
     * getIncludeRecycler, getAppRecycler and getUtilitiesRecycler return topList, middleList and
     * bottomList in that order, and getLoadingView returns emptyState.
     */
    public final RecyclerView topList;
    public final RecyclerView middleList;
    public final RecyclerView bottomList;
    public final CircularProgressBar progressBar;
    public final RelativeLayout emptyState;
    public final NestedScrollView scrollView;

    /**
     * Nine arguments in field order. The three RecyclerViews share a type, so a swap among them
     * still compiles.
     */
    public ScrollListBinding(ConstraintLayout root, ImageButton backButton, FrameLayout header, RecyclerView topList, RecyclerView middleList, RecyclerView bottomList, CircularProgressBar progressBar, RelativeLayout emptyState, NestedScrollView scrollView) {
        this.root = root;
        this.backButton = backButton;
        this.header = header;
        this.topList = topList;
        this.middleList = middleList;
        this.bottomList = bottomList;
        this.progressBar = progressBar;
        this.emptyState = emptyState;
        this.scrollView = scrollView;
    }

    // The names the customization screen uses for these views: the back button, the ad frame (shown
    // as the bottom bar once the lists are in), the included controls, installed apps and tools
    // lists, the spinner, its cover while loading, and the scrolling content.
    public ImageButton getDoneFab() { return backButton; }
    public FrameLayout getFrNativeAds() { return header; }
    public FrameLayout getBottomBar() { return header; }
    public RecyclerView getIncludeRecycler() { return topList; }
    public RecyclerView getAppRecycler() { return middleList; }
    public RecyclerView getUtilitiesRecycler() { return bottomList; }
    public CircularProgressBar getProgress() { return progressBar; }
    public RelativeLayout getLoadingView() { return emptyState; }
    public NestedScrollView getContentView() { return scrollView; }

    @Override
    public final View getRoot() {
        ConstraintLayout layout = this.root;
        return layout;
    }
}
