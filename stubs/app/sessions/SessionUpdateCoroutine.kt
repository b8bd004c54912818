// Stand-in for Firebase sessions' session-update coroutine (not in the build); it does nothing.
package app.sessions

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SessionUpdateCoroutine(val sessionId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
