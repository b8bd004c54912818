// Stand-in for androidx privacy-sandbox's abstract MeasurementManager (not in the build).
package app.measurement

import android.net.Uri
import android.view.InputEvent

abstract class MeasurementManagerBase {
    abstract suspend fun deleteRegistrations(request: DeletionRequest)
    /**
     * Returns Any here, where the library's version returns Int.
     */
    abstract suspend fun getMeasurementApiStatus(): Any
    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)
    abstract suspend fun registerTrigger(trigger: Uri)
    abstract suspend fun registerWebSource(request: WebSourceRequest)
    abstract suspend fun registerWebTrigger(request: WebTriggerRequest)
}
