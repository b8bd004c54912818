// Stand-in for a kotlin-reflect lazy computation (obfuscated internal; kotlin-reflect is not on the class path).
package c7;

public final class L_2 {
    public L_2(M_2 source) {
    }
}
