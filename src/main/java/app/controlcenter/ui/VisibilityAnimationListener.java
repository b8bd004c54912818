/*
 * Reacts to the end of the control center's view animations by changing the visibility or alpha of
 * other views. Each animation is matched by identity against fields of the panel, so only the
 * exact instances stored there trigger anything, and an animation matching none is ignored. Start
 * and repeat do nothing.
 */
package app.controlcenter.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Mode 0 expects a ControlCenterView and any other mode a ControlPanel. A mismatched view
 * makes the cast throw.
 */
public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final RelativeLayout view;

    public VisibilityAnimationListener(RelativeLayout view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            // Several animations share one result, so a new animation has to be listed in its
            // matching group to have any effect.
            case 0:
                ControlCenterView cc = (ControlCenterView) view;
                // The end of the wallpaper fade-out closes the whole panel through its callback.
                if (animation == cc.wallpaperOutAnim) {
                    ((ControlPanel) cc.callback).dismiss();
                }
                else if (
                     animation == cc.panelOutBottomAnim
                  || animation == cc.panelOutFadeAnim
                  || animation == cc.panelOutRightAnim
                  || animation == cc.panelOutLeftAnim
                ) {
                    // The panel-out animations end with the dim overlay fully transparent.
                    // FadeAnimatorListener sets it back to 1 when its animator ends.
                    cc.dimOverlay.setAlpha(0.0f);
                }
                else if (
                     animation == cc.portraitInAnim
                  || animation == cc.landscapeInAnim
                  || animation == cc.sheetPopAnim
                ) {
                    cc.animatedPanel.setVisibility(View.GONE);
                }
                else if (
                     animation == cc.expandInAnim
                  || animation == cc.expandInSideAnim
                  || animation == cc.expandPopAnim
                ) {
                    cc.brightnessButton.setVisibility(View.GONE);
                }
                else if (animation == cc.bounceAnim) {
                    cc.screenRecordPanel.setVisibility(View.GONE);
                }
                else if (animation == cc.overshootAnim) {
                    cc.flashlightIcon.setVisibility(View.GONE);
                }
                else if (
                     animation == cc.widgetInAnim
                  || animation == cc.widgetOutAnim
                ) {
                    // After a widget animation the battery text is hidden, and the flashlight icon
                    // fades from 0 to full alpha over a duration read from an integer resource.
                    cc.batteryText.setVisibility(View.GONE);
                    cc.flashlightIcon.setVisibility(View.VISIBLE);
                    cc.flashlightIcon.setAlpha(0.0f);
                    cc.flashlightIcon.animate()
                     .alpha(1.0f)
                     .setDuration(cc.service.getResources().getInteger(2131427337))
                     .start();
                }
                break;

            default:
                ControlPanel cc3 = (ControlPanel) view;
                // This is the last step of dismissal: the wallpaper is left transparent and then
                // the panel closes.
                if (animation == cc3.wallpaperOutAnim) {
                    cc3.wallpaperView.setAlpha(0.0f);
                    cc3.dismiss();
                }
                else if (
                   animation == cc3.dismissAnim
                || animation == cc3.dismissFadeAnim
                || animation == cc3.dismissRightAnim
                || animation == cc3.dismissLeftAnim
                ) {
                    // Dismissal takes two steps: a dismiss animation starts wallpaperOutAnim, and the
                    // end of wallpaperOutAnim calls dismiss.
                    cc3.wallpaperView.startAnimation(cc3.wallpaperOutAnim);
                    // The panel view is hidden at once while the wallpaper fades out separately.
                    cc3.panelView.setAlpha(0.0f);
                }
                else if (animation == cc3.overshootAnim) {
                    // nothing to do for this animation
                }
                else if (
                   animation == cc3.showStatusAnim
                || animation == cc3.hideStatusAnim
                ) {
                    // Both status animations end by removing statusText from layout with GONE.
                    cc3.statusText.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
