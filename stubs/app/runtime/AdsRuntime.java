// Stand-in for the Google Mobile Ads SDK's runtime state (no registry serves the SDK).
package app.runtime;

import android.content.Context;

import app.ads.ScreenStateHolder;

public class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();
    public ScreenStateHolder screenState;
    public AdsRuntime runtimeState = this;
    public Context context;

    public void recordException(String where, Exception e) {
    }
}
