// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package u7;

public class q_2 {
    public static Object[] o;
    public Object b;
}
