// Stand-in for androidx privacy-sandbox's abstract MeasurementManager (not in the build).
package app.measurement

import android.net.Uri
import android.view.InputEvent

abstract class MeasurementManagerBase {
    abstract suspend fun i(request: DeletionRequest)
    abstract suspend fun l(): Any
    abstract suspend fun r(attributionSource: Uri, inputEvent: InputEvent?)
    abstract suspend fun s(trigger: Uri)
    abstract suspend fun t(request: WebSourceRequest)
    abstract suspend fun u(request: WebTriggerRequest)
}
