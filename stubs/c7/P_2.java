// Stand-in for a kotlin-reflect lazy computation (obfuscated internal; kotlin-reflect is not on the class path).
package c7;

public final class P_2 {
    public P_2(Q_2 source) {
    }
}
