// Stand-in for kotlin-reflect's Java retention-annotation descriptor (obfuscated internal; kotlin-reflect is not on the class path).
package r7;

public final class k_2 {
    public Object d;
}
