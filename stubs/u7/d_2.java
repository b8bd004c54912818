// Stand-in for kotlin-reflect's JvmPackageScope (obfuscated internal; kotlin-reflect is not on the class path).
package u7;

public final class d_2 {
    public q_2 b;
    public q_2 c;
}
