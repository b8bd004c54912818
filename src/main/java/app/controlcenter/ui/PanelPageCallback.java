/*
 * Keeps the panel's pageMode in step with the ViewPager2 page and refreshes the page that just
 * came into view, so each page reloads its state when it is shown.
 */
package app.controlcenter.ui;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The panel's page callback: the page shown becomes the panel's pageMode and is refreshed. kind 2
 * is the only kind built.
 */
public final class PanelPageCallback extends ViewPager2.OnPageChangeCallback {
    public final ControlPanel panel;
    public final int kind;

    public PanelPageCallback(ControlPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        // pageMode is set for every position; pages 0, 1 and 2 are settings, music and
        // connectivity, and a page that was not built is skipped.
        panel.pageMode = position;
        if (position == 0 && panel.settingsPage != null) {
            panel.settingsPage.refreshState();
        } else if (position == 1 && panel.musicPage != null) {
            panel.musicPage.refreshVolume();
        } else if (position == 2 && panel.connectivityPage != null) {
            panel.connectivityPage.refreshStatus();
        }
    }
}
