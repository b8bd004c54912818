// Stand-in for kotlin-reflect's JVM package scope (kotlin-reflect is not in the build).
package u7;

public class d_2 {
    public q_2 b;
    public d_2 c;
    public Object k;
}
