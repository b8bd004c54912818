/*
 * Keeps one shared instance, created on the first synchronized getInstance call, with a showing
 * flag that starts false.
 */
package state;

import android.content.Context;

/**
 * Whether the panel was asked to show (the service's "show" action sets it).
 */
public final class ControlCenterState {
    private static ControlCenterState instance;
    private boolean showing;

    /**
     * Synchronized, so two threads asking at once still get the same instance.
     */
    public static synchronized ControlCenterState getInstance(Context context) {
        if (instance == null) {
            instance = new ControlCenterState();
        }
        return instance;
    }

    public void setShowing(boolean showing) {
        // This flag is set here and never read here.
        this.showing = showing;
    }
}
