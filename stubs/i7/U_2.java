// Stand-in for kotlin-reflect's lazy scope computation (obfuscated internal; kotlin-reflect is not on the class path).
package i7;

import kotlin.jvm.functions.Function1;

public final class U_2 {
    public Function1<Object, ?> b;
    public Object c;
}
