/*
 * Starts a stored Intent from a stored Activity for a result, using request code 2. A null Intent
 * makes launch do nothing.
 */
package app.service.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityLauncher extends Launcher {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityLauncher(@NonNull Activity activity, @Nullable Intent intent) {
        super();
        this.intent = intent;
        this.activity = activity;
        // Fixed at 2 for every instance. ServiceIntentLauncher passes the same value, so results
        // from both launchers come back under one request code.
        this.requestCode = 2;
    }

    @Override
    public final void launch() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
