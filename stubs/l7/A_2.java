// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package l7;

public class A_2 {
    public Object i;
}
