/*
 * Builds a space-separated "name/version" string once, from the libraries passed at construction.
 * Each describe() call then appends whatever entries the owner's delegate set holds at that
 * moment. The owner must wrap a Set, and describe() locks on that set while reading it.
 */
package app.library;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final MultiDelegate owner;
    public final String libraryVersions;

    public LibraryVersionSet(Set<LibraryVersion> extraLibraries, MultiDelegate extraLibrariesSource) {
        this.libraryVersions = formatLibraries(extraLibraries);
        this.owner = extraLibrariesSource;
    }

    /**
     * Example: {a/1, b/2} in iteration order gives "a/1 b/2", and an empty set gives "". A space
     * is added only when another element follows, so there is never a trailing space.
     */
    public static String formatLibraries(Set<LibraryVersion> extraLibraries) {
        StringBuilder clientLibrariesBuilder = new StringBuilder();
        for (Iterator<LibraryVersion> iterator = extraLibraries.iterator(); iterator.hasNext(); ) {
            LibraryVersion library = iterator.next();
            clientLibrariesBuilder.append(library.libraryName);
            clientLibrariesBuilder.append('/');
            clientLibrariesBuilder.append(library.version);
            if (iterator.hasNext()) {
                clientLibrariesBuilder.append(' ');
            }
        }
        return clientLibrariesBuilder.toString();
    }

    public final String describe() {
        MultiDelegate multiDelegate = this.owner;
        Set set;
        synchronized ((Set) multiDelegate.delegate) {
            set = Collections.unmodifiableSet((Set) multiDelegate.delegate);
        }
        // With no extra entries, the fixed string is returned as is, with no trailing space.
        if (set.isEmpty()) {
            return this.libraryVersions;
        }
        StringBuilder builder = new StringBuilder().append(this.libraryVersions).append(' ');
        Set<LibraryVersion> extraClientLibraries;
        // Copies into an insertion-ordered set while the lock is held, so formatting runs on a
        // snapshot rather than on the live set.
        synchronized ((Set) multiDelegate.delegate) {
            extraClientLibraries = new LinkedHashSet<LibraryVersion>((Set) multiDelegate.delegate);
        }
        return builder.append(formatLibraries(extraClientLibraries)).toString();
    }
}
