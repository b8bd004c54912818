/*
 * Restores the control center's dim overlay to full opacity when an Animator ends. The mode value
 * makes no difference, since every branch sets alpha 1, and cancel, repeat and start do nothing.
 */
package app.controlcenter.ui;

import android.animation.Animator;

public final class FadeAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final ControlCenterView panel;

    public FadeAnimatorListener(ControlCenterView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A cancelled animator still reaches onAnimationEnd, so the overlay is restored in that
        // case too.
        switch (mode) {
            case 0:
                panel.dimOverlay.setAlpha(1.0f);
                break;
            case 1:
                panel.dimOverlay.setAlpha(1.0f);
                break;
            default:
                panel.dimOverlay.setAlpha(1.0f);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
