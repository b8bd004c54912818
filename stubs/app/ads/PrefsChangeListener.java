// Stand-in for the Google Mobile Ads SDK's preferences listener (no registry serves the SDK).
package app.ads;

import android.content.SharedPreferences;

public class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public PrefsChangeListener(Object registry, String name) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    }
}
