// Stand-in for kotlin-reflect's type (kotlin-reflect is not in the build).
package c7;

import X7.B_2;

import kotlin.jvm.functions.Function0;

public class t0_2 {
    public t0_2(B_2 type, Function0<?> computeJavaType) {
    }
}
