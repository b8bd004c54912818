// Stand-in for DataStore's PreferenceDataStoreSingletonDelegate (DataStore is not on the class path).
package store;

import kotlinx.coroutines.CoroutineScope;
import recovery.RecoveryHandler;

public final class StoreDelegate {
    public StoreDelegate(String name, RecoveryHandler corruptionHandler, NoMigrations produceMigrations, CoroutineScope scope) {
    }
}
