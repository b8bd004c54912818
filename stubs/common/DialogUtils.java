// Stand-in for the ads library's "interstitial, then go on" helper (no registry serves it): no ad shows, so the continuation runs at once.
package common;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static void showExitDialog(Activity activity, String adUnitId, boolean showAd, Function0<?> continuation) {
        continuation.invoke();
    }
}
