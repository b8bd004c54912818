// Stand-in for one of kotlin-reflect's Visibilities (obfuscated internal, not on the class path).
package i7;

public final class k0_2 {
    public static t0_2 c;
}
