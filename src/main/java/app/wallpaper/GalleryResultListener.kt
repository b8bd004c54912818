/*
 * Routes the picker's nullable Uri to one of two handlers. A null Uri means nothing was chosen and
 * goes to the cancel listener; any other Uri is passed to onPicked unchanged.
 */
package app.wallpaper

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.deferred.LambdaDispatcher

/** The photo picker's result: a picked photo goes to [onPicked], none to [onCancel]. The kind is not read. */
class GalleryResultListener(
    private val onPicked: LambdaDispatcher,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val onCancel: GalleryCancelListener
) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        if (result != null) onPicked(result) else onCancel.onCancel()
    }
}
