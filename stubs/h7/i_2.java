// Stand-in for kotlin-reflect's JVM built-ins (kotlin-reflect is not in the build).
package h7;

public class i_2 {
}
