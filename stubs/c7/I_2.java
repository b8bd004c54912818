// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package c7;

public class I_2 {
    public Object c() {
        return null;
    }
}
