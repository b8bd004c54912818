// Stand-in for kotlin-reflect's package part scope factory (kotlin-reflect is not in the build).
package t7;

import V7.q_2;
import z7.C_2;

public class a_2 {
    public a_2 d;

    public q_2 a(Object packageFragment, C_2 binaryClass) {
        return null;
    }
}
