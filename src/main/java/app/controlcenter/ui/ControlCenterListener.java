/*
 * Lets a page close the panel, at once or animated, and show status text marked active or not.
 */
package app.controlcenter.ui;

/**
 * The panel as its pages see it. ControlPanel is the only implementation; the pages and their
 * listeners cast it back to ControlPanel.
 */
public interface ControlCenterListener {
    void dismiss();

    void dismissWithAnim();

    void showStatusText(String text, boolean isActive);
}
