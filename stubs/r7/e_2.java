// Stand-in for kotlin-reflect's JavaAnnotationTargetMapper (obfuscated internal; kotlin-reflect is not on the class path).
package r7;

import L7.b_2;
import java.util.List;
import java.util.Map;

public final class e_2 {
    public static Map<String, Object> b;

    public static b_2 a(List<?> arguments) {
        return null;
    }
}
