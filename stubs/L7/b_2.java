// Stand-in for kotlin-reflect's ArrayValue constant (obfuscated internal; kotlin-reflect is not on the class path).
package L7;

public class b_2 {
}
