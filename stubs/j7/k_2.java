// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package j7;

public class k_2 {
    public k_2 a;
    public Object b;

    public k_2 i(Object key) {
        return null;
    }

    public Object o() {
        return null;
    }
}
