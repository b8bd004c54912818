/*
 * Wraps the platform Topics API behind a TopicsSource and exposes the result as a future. create
 * chooses the source from the API level and the SDK extension version, and returns null when
 * neither case applies. getTopics then runs the source's call in a coroutine and returns it as a
 * future.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import base.TopicsSource
import futures.LifecycleScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import listenable.TopicsFuture
import sdkext.ExtensionVersions
import topicsource.TopicsManagerSource
import topicsource.TopicsRequest
import topicsource.TopicsSourceV4
import topicsource.TopicsSourceV5

class TopicsClient(topicsManager: TopicsManagerSource) {
    val manager: TopicsSource = topicsManager

    fun getTopics(request: TopicsRequest): TopicsFuture {
        // Each call gets its own scope on the main dispatcher, and LifecycleScopes.asFuture turns
        // the async result into a TopicsFuture.
        val scope = CoroutineScope(Dispatchers.Main)

        return LifecycleScopes.asFuture(
            scope.async {
                manager.getTopics(request)
            },
        )
    }

    companion object {
        @JvmStatic
        fun create(context: Context): TopicsClient? {
            // On Android R or newer, an extension version of 5 or more picks TopicsSourceV5 and
            // exactly 4 picks TopicsSourceV4; for example, R with version 3 falls through to null.
            val manager: TopicsManagerSource? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    ExtensionVersions.version() >= 5
                ) {
                    val topicsManager: TopicsManager = context.getSystemService(
                        TopicsManager::class.java,
                    )
                    TopicsSourceV5(topicsManager)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    ExtensionVersions.version() == 4
                ) {
                    val topicsManagerV4: TopicsManager = context.getSystemService(
                        TopicsManager::class.java,
                    )
                    TopicsSourceV4(topicsManagerV4)
                } else {
                    null
                }

            return manager?.let { TopicsClient(it) }
        }
    }
}
