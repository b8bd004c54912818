// Stand-in for kotlin-reflect's lazily substituted type pair (obfuscated internal; kotlin-reflect is not on the class path).
package j7;

public final class k_2 {
    public k_2 a;
    public Object b;

    public k_2 i(Object argument) {
        return null;
    }

    public Object o() {
        return null;
    }
}
