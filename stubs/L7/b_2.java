// Stand-in for kotlin-reflect's constant value (kotlin-reflect is not in the build).
package L7;

public class b_2 {
}
