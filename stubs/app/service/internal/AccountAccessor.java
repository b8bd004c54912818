// Stand-in for GMS's IAccountAccessor binder interface (not public in play-services-basement).
package app.service.internal;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
