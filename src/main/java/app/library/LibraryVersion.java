/*
 * Immutable pair of a library name and a version string. Both must be non-null, and equality and
 * hashing use both values, so equal pairs collapse to one entry in a set.
 */
package app.library;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // Each argument is checked before construction can complete, so a half-built object is
        // never returned.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override
    public final boolean equals(Object o) {
        return o == this || ((o instanceof LibraryVersion) && this.libraryName.equals(((LibraryVersion) o).libraryName) && this.version.equals(((LibraryVersion) o).version));
    }

    @Override
    public final int hashCode() {
        // Mixes the name hash, then the version hash, in sequence, so swapping the two values
        // usually changes the result.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
