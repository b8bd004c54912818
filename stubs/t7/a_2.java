// Stand-in for kotlin-reflect's DeserializedDescriptorResolver (obfuscated internal; kotlin-reflect is not on the class path).
package t7;

import V7.q_2;
import z7.C_2;

public final class a_2 {
    public a_2 d;

    public q_2 a(Object packageFragment, C_2 kotlinClass) {
        return null;
    }
}
