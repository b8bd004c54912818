// Stand-in for androidx privacy-sandbox's Deferred-to-future adapter (not in the build).
package futures;

import kotlinx.coroutines.Deferred;
import listenable.TopicsFuture;

public final class LifecycleScopes {
    public static <T> TopicsFuture asFuture(Deferred<T> deferred) { return null; }
}
