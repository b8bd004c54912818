package app.ads;

import android.util.Log;

import app.logging.AdLog;

import com.google.android.gms.internal.ads.R8;

import java.util.Iterator;

/**
 * Verbose logging under the "Ads" tag, active only when verbose logging and the R8 flag are on.
 */
public abstract class AdsLog extends AdLog {
    /**
     * Same as {@link Log#v(String, String)} when {@link #isLoggable()} is true. Messages longer
     * than 4000 characters are split; chunks after the first are logged under "Ads-cont".
     */
    public static void logDebug(String str) {
        if (isLoggable()) {
            // Null messages and messages of up to 4000 characters are logged in a single call
            // without splitting.
            if (str != null && str.length() > 4000) {
                Iterator chunks = AdLog.splitter.split(str);
                boolean first = true;
                while (chunks.hasNext()) {
                    String chunk = (String) chunks.next();
                    if (first) {
                        Log.v("Ads", chunk);
                    } else {
                        Log.v("Ads-cont", chunk);
                    }
                    // Only the first chunk is tagged "Ads". Every later chunk is tagged
                    // "Ads-cont".
                    first = false;
                }
            } else {
                Log.v("Ads", str);
            }
        }
    }

    /**
     * Same as {@link Log#v(String, String, Throwable)} when {@link #isLoggable()} is true.
     *
     * @param th MAY be null.
     */
    public static void logDebugError(String logMessage, Throwable th) {
        if (isLoggable()) {
            Log.v("Ads", logMessage, th);
        }
    }

    public static boolean isLoggable() {
        // The R8 flag is read only when verbose level is already enabled, because &&
        // short-circuits.
        return AdLog.isLevelEnabled(Log.VERBOSE) && (Boolean) R8.a.m();
    }
}
