// Stand-in for kotlin-reflect's ReflectJavaWildcardType (obfuscated internal; kotlin-reflect is not on the class path).
package c7;

import java.lang.reflect.WildcardType;

public final class u0_2 {
    public WildcardType b;
}
