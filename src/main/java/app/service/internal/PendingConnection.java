/*
 * A base class for a connection attempt. deliver reports a ConnectionResult to the subclass
 * through onResult, and unregister removes the attempt from its client's callback list.
 */
package app.service.internal;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public abstract class PendingConnection {
    public final ServiceClient client;
    /**
     * Set to the same ServiceClient as client; unregister works through this reference.
     */
    public final ServiceClient clientRef;
    public boolean cancelled;
    public final int errorCode;
    public final Bundle extras;
    public Object result;

    public PendingConnection(ServiceClient client, int errorCode, Bundle extras) {
        this.client = client;
        this.result = true;

        this.clientRef = client;
        this.cancelled = false;
        this.errorCode = errorCode;
        this.extras = extras;
    }

    public abstract void onResult(@NonNull ConnectionResult result);

    /** Check whether the result is ready. */
    public abstract boolean isReady();

    /**
     * With errorCode 0 and isReady() true, deliver returns without touching the client. Otherwise
     * it first sets the client to state 1, then passes onResult either code 8 (errorCode 0 but not
     * ready) or the stored errorCode with the "pendingIntent" from extras. For example, errorCode
     * 4 with null extras gives ConnectionResult(4, null).
     */
    public final void deliver() {
        if (this.errorCode == 0) {
            if (isReady()) {
                return;
            }
            this.client.setState(1, null);
            onResult(new ConnectionResult(8, null));
            return;
        }
        this.client.setState(1, null);
        PendingIntent pendingIntent;
        Bundle extras = this.extras;
        if (extras == null) {
            pendingIntent = null;
        } else {
            pendingIntent = extras.getParcelable("pendingIntent");
        }
        onResult(new ConnectionResult(this.errorCode, pendingIntent));
    }

    /** Clears the result and unregisters from the client. */
    public final void unregister() {
        // The result is cleared under this object's lock, and the callbacks list is then locked
        // separately, so the two locks are never held together.
        synchronized (this) {
            this.result = null;
        }
        ServiceClient service = this.clientRef;
        synchronized (service.callbacks) {
            service.callbacks.remove(this);
        }
    }
}
