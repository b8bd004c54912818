// Stand-in for kotlin-reflect's JvmBuiltInsCustomizer settings holder (obfuscated internal; kotlin-reflect is not on the class path).
package h7;

import kotlin.jvm.functions.Function0;

public final class k_2 {
    public Function0<?> f;
}
