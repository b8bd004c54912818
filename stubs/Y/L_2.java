// Stand-in for DataStore's SingleProcessDataStore (obfuscated internal; DataStore is not on the class path).
package Y;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class L_2 {
    public static final Set<String> j = new LinkedHashSet<>();
    public static final Object k = new Object();
    public Function0<?> a;
}
