// Stand-in for Kotlin metadata's KotlinClassHeader.Kind (renamed internal, not on the class path).
package kind;

public final class ClassKind {
}
