// Stand-in for kotlin-reflect's member scope (kotlin-reflect is not in the build).
package V7;

public class q_2 {
}
