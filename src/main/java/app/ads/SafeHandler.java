/*
 * Adds failure handling around the base class's message handling. Exceptions from handleMessage
 * are recorded in the runtime state under a fixed name and swallowed. Any throwable from the a
 * override may be reported and is then rethrown.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import app.crash.CrashReporter;
import app.runtime.AdsRuntime;

import com.google.android.gms.internal.ads.Z8;
import com.google.android.gms.internal.ads.pz;

public final class SafeHandler extends pz {

    @Override
    public final void a(Message msg) {
        try {
            super.a(msg);
        } catch (Throwable t) {
            // Reporting needs a runtime context; with none, the throwable is rethrown unreported.
            // An IllegalStateException while reading the flag leaves reporting off.
            Context context = AdsRuntime.instance.runtimeState.context;
            if (context != null) {
                // Crash reports are sent only when the Z8 flag can be read and is on.
                boolean reportingEnabled = false;
                try {
                    reportingEnabled = (Boolean) Z8.b.m();
                } catch (IllegalStateException ignored) {
                }
                if (reportingEnabled) {
                    CrashReporter.report(context, t);
                }
            }
            // Rethrowing keeps the original failure visible to the caller after any report.
            throw t;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception e) {
            // Only Exception is caught here, so Errors still propagate.
            AdsRuntime.instance.runtimeState.recordException("AdMobHandler.handleMessage", e);
        }
    }

    public SafeHandler(Looper looper, int type) {
        super(looper, type);
    }
}
