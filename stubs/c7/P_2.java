// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package c7;

public class P_2 {
    public P_2(Q_2 owner) {
    }
}
