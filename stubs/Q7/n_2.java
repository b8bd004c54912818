// Stand-in for kotlin-reflect's member scope (kotlin-reflect is not in the build).
package Q7;

public class n_2 {
}
