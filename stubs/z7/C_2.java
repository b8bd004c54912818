// Stand-in for kotlin-reflect's binary class (kotlin-reflect is not in the build).
package z7;

public class C_2 {
}
