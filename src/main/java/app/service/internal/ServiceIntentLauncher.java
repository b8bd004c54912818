/*
 * Starts a stored Intent for a result through a LifecycleFragment instead of an Activity, using
 * request code 2. A null Intent makes launch do nothing.
 */
package app.service.internal;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ServiceIntentLauncher extends Launcher {

    public final Intent intent;
    public final com.google.android.gms.common.api.internal.LifecycleFragment fragment;

    public ServiceIntentLauncher(@Nullable Intent intent, @NonNull com.google.android.gms.common.api.internal.LifecycleFragment fragment) {
        super();
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override
    public final void launch() {
        Intent intent = this.intent;
        if (intent != null) {
            // ActivityLauncher uses the same value, so results from either launcher arrive under
            // request code 2.
            int requestCode = 2;
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
