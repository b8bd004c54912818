// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package c7;

public class N_2 {
    public N_2(O_2 owner) {
    }
}
