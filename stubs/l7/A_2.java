// Stand-in for kotlin-reflect's JVM built-ins capability holder (obfuscated internal; kotlin-reflect is not on the class path).
package l7;

public final class A_2 {
    public Object i;
}
