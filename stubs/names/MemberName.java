// Stand-in for kotlin-reflect's Name (renamed internal, not on the class path).
package names;

public final class MemberName {
}
