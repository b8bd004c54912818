// Stand-in for a DataStore internal (no registry in the build serves DataStore).
package S5;

import Y.h_2;

public class q_2 {
    public q_2(h_2 source) {
    }
}
