// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package i7;

public class C_2 {
    public Object x0(Object key) {
        return null;
    }
}
