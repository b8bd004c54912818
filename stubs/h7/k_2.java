// Stand-in for kotlin-reflect's JVM built-ins factory (kotlin-reflect is not in the build).
package h7;

import kotlin.jvm.functions.Function0;

public class k_2 {
    public Function0<Object> f;
}
