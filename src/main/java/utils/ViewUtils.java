/*
 * Two static helpers change a view's visibility, and a third checks whether the active network has
 * internet capability.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

/** Small view and network helpers the screens share. */
public final class ViewUtils {
    /**
     * Private, so the class is never instantiated.
     */
    private ViewUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Requires the internet capability, so a connected network without it counts as offline.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        // GONE takes the view out of layout, unlike INVISIBLE, which keeps its space.
        view.setVisibility(View.GONE);
    }
}
