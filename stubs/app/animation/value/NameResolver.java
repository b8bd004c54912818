// Stand-in for Kotlin metadata's NameResolver (renamed internal, not on the class path).
package app.animation.value;

public interface NameResolver {
    String getString(int index);

    boolean isLocalName(int index);

    String getQualifiedName(int index);
}
