package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The four stat fields are nested RelativeLayoutBinding objects, not views. Reach their layouts
 * through getRoot.
 */
public final class StatsBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout root;
    public final ImageView icon;
    public final FrameLayout chart;
    public final RelativeLayoutBinding statOne;
    public final RelativeLayoutBinding statTwo;
    public final RelativeLayoutBinding statThree;
    public final RelativeLayoutBinding statFour;
    public final RelativeLayout summary;
    public final HorizontalScrollView tabs;
    public final TextView title;
    public final TextView subtitle;
    public final TextView value;
    public final TextView footer;

    // The names PermissionInAppActivity and the ad callback use for the same views: the back
    // button, the ad frame, the four permission rows, the ad area, the step bar and its four steps.
    public final ImageView backButton;
    public final FrameLayout adContainer;
    public final RelativeLayoutBinding rowAppearTop, rowPostNotification, rowStorage, rowSystemSettings;
    public final RelativeLayout rlNative;
    public final HorizontalScrollView scrollView;
    public final TextView tvAppearTop, tvPostNotification, tvStorage, tvSystemSettings;

    /**
     * Thirteen arguments in field order. The four TextViews and the four stat bindings each share
     * a type, so a swap among them is not caught by the compiler.
     */
    public StatsBinding(RelativeLayout root, ImageView icon, FrameLayout chart, RelativeLayoutBinding statOne, RelativeLayoutBinding statTwo, RelativeLayoutBinding statThree, RelativeLayoutBinding statFour, RelativeLayout summary, HorizontalScrollView tabs, TextView title, TextView subtitle, TextView value, TextView footer) {
        this.root = root;
        this.icon = icon;
        this.chart = chart;
        this.statOne = statOne;
        this.statTwo = statTwo;
        this.statThree = statThree;
        this.statFour = statFour;
        this.summary = summary;
        this.tabs = tabs;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.footer = footer;
        this.backButton = icon;
        this.adContainer = chart;
        this.rowAppearTop = statOne;
        this.rowPostNotification = statTwo;
        this.rowStorage = statThree;
        this.rowSystemSettings = statFour;
        this.rlNative = summary;
        this.scrollView = tabs;
        this.tvAppearTop = title;
        this.tvPostNotification = subtitle;
        this.tvStorage = value;
        this.tvSystemSettings = footer;
    }

    @Override
    public final View getRoot() {
        RelativeLayout layout = this.root;
        return layout;
    }
}
