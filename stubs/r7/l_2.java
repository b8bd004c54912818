// Stand-in for kotlin-reflect's Java target-annotation descriptor (obfuscated internal; kotlin-reflect is not on the class path).
package r7;

public final class l_2 {
    public Object d;
}
