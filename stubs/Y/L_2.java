// Stand-in for DataStore's single-process store internals (no registry in the build serves DataStore).
package Y;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public class L_2 {
    public static final Set<String> j = new LinkedHashSet<>();
    public static final Object k = new Object();
    public Function0<Object> a;
}
