// Stand-in for a DataStore internal (obfuscated; DataStore is not on the class path).
package S5;

import Y.h_2;

public final class q_2 {
    public q_2(h_2 source) {
    }
}
