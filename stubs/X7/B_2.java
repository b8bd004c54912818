// Stand-in for kotlin-reflect's KotlinType (kotlin-reflect is not in the build).
package X7;

public class B_2 {
}
