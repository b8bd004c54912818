// Stand-in for the Google Mobile Ads SDK's crash reporter (no registry serves the SDK).
package app.crash;

import android.content.Context;

public final class CrashReporter {
    public static void report(Context context, Throwable t) {
    }
}
