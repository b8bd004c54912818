package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The in-app permission screen's views: the back button, the ad frame, the four permission rows,
 * the ad area, the step bar and its four steps. The four permission rows are nested
 * RelativeLayoutBinding objects, not views. Reach their layouts through getRoot.
 */
public final class StatsBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout root;
    public final ImageView backButton;
    public final FrameLayout adContainer;
    public final RelativeLayoutBinding rowAppearTop;
    public final RelativeLayoutBinding rowPostNotification;
    public final RelativeLayoutBinding rowStorage;
    public final RelativeLayoutBinding rowSystemSettings;
    public final RelativeLayout rlNative;
    public final HorizontalScrollView scrollView;
    public final TextView tvAppearTop;
    public final TextView tvPostNotification;
    public final TextView tvStorage;
    public final TextView tvSystemSettings;

    /**
     * Thirteen arguments in field order. The four TextViews and the four row bindings each share
     * a type, so a swap among them is not caught by the compiler.
     */
    public StatsBinding(RelativeLayout root, ImageView backButton, FrameLayout adContainer, RelativeLayoutBinding rowAppearTop, RelativeLayoutBinding rowPostNotification, RelativeLayoutBinding rowStorage, RelativeLayoutBinding rowSystemSettings, RelativeLayout rlNative, HorizontalScrollView scrollView, TextView tvAppearTop, TextView tvPostNotification, TextView tvStorage, TextView tvSystemSettings) {
        this.root = root;
        this.backButton = backButton;
        this.adContainer = adContainer;
        this.rowAppearTop = rowAppearTop;
        this.rowPostNotification = rowPostNotification;
        this.rowStorage = rowStorage;
        this.rowSystemSettings = rowSystemSettings;
        this.rlNative = rlNative;
        this.scrollView = scrollView;
        this.tvAppearTop = tvAppearTop;
        this.tvPostNotification = tvPostNotification;
        this.tvStorage = tvStorage;
        this.tvSystemSettings = tvSystemSettings;
    }

    @Override
    public final View getRoot() {
        RelativeLayout layout = this.root;
        return layout;
    }
}
