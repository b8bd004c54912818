// Stand-in for DataStore's SingleProcessDataStore (obfuscated internal; DataStore is not on the class path).
package datastore;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class SingleProcessDataStore {
    public static final Set<String> activeFiles = new LinkedHashSet<>();
    public static final Object activeFilesLock = new Object();
    public Function0<?> produceFile;
}
