// Stand-in for GMS's IGmsCallbacks binder (not public in play-services-basement).
package app.service.internal;

import android.os.IBinder;

public interface BrokerCallbacks extends IBinder {
}
