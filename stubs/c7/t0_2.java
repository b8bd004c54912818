// Stand-in for kotlin-reflect's KTypeImpl (obfuscated internal; kotlin-reflect is not on the class path).
package c7;

import X7.B_2;

public final class t0_2 {
    public t0_2(B_2 type, Object computeJavaType) {
    }
}
