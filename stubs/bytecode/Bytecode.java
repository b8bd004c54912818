// Stand-in for a Kotlin metadata bytecode holder (renamed internal, not on the class path).
package bytecode;

public final class Bytecode {
}
