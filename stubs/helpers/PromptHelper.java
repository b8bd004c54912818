// Stand-in for the ads library's interstitial helper (no registry serves it): no ad shows, so the action runs at once.
package helpers;

import android.app.Activity;
import model.ActionType;

public final class PromptHelper {
    private PromptHelper() {
    }

    public static void showPrompt(Activity activity, String adUnitId, ActionType type, Runnable action) {
        action.run();
    }
}
