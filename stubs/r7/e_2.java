// Stand-in for kotlin-reflect's annotation target mapper (kotlin-reflect is not in the build).
package r7;

import java.util.List;
import java.util.Map;

import L7.b_2;

public final class e_2 {
    public static Map<Object, Object> b;

    public static b_2 a(List<?> arguments) {
        return null;
    }
}
