// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package i7;

import kotlin.jvm.functions.Function1;

public class U_2 {
    public Function1<Object, Object> b;
    public Object c;
}
