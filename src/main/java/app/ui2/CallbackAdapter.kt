/*
 * Lets one Kotlin function act as both a Play services task success listener and an AndroidX
 * activity-result callback.
 */
package app.ui2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener

class CallbackAdapter : OnSuccessListener<Any?>, ActivityResultCallback<ActivityResult> {

    /* ---------- fields ---------- */
    // Every kind forwards the result to the callback unchanged.
    val kind: Int
    val callback: (Any?) -> Unit

    constructor(kind: Int, callback: (Any?) -> Unit) {
        this.kind = kind
        this.callback = callback
    }

    /* ---------- implementations ---------- */
    override fun onSuccess(result: Any?) = callback(result)
    /**
     * The ActivityResult reaches the callback typed as Any?, so the callback has to cast it before
     * reading resultCode or data.
     */
    override fun onActivityResult(result: ActivityResult) = callback(result)
}
