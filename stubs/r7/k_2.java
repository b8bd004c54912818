// Stand-in for a kotlin-reflect annotation descriptor (kotlin-reflect is not in the build).
package r7;

public class k_2 {
    public Object d;
}
