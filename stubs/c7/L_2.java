// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package c7;

public class L_2 {
    public L_2(M_2 owner) {
    }
}
