// Stand-in for a kotlin-reflect lazy computation (obfuscated internal; kotlin-reflect is not on the class path).
package c7;

public final class N_2 {
    public N_2(O_2 source) {
    }
}
