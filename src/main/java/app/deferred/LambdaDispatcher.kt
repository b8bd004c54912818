/*
 * Runs as the callback of a photo pick: on an IO coroutine tied to the activity's lifecycle it
 * copies the picked content into the cache, then on the main thread starts the editor with the
 * copy's path.
 */
package app.deferred

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.editPhoto.EditPhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * A photo picked on the wallpaper screen goes to the photo editor. The picker gives a content URI
 * and the editor takes a file path (`imagePath`), so the photo is copied to a cache file first.
 * The kind is not read.
 */
class LambdaDispatcher(private val activity: BackgroundActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // The cache file name is the same every time, so each pick overwrites the last copy.
            val file = File(activity.cacheDir, "picked_photo")
            try {
                // A null stream from the resolver ends the job without opening the editor.
                activity.contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                } ?: return@launch
            } catch (e: IOException) {
                // A failed copy is logged and the editor is not started.
                e.printStackTrace()
                return@launch
            }
            // The activity is started on the main thread, only after the copy is complete.
            withContext(Dispatchers.Main) {
                val intent = EditPhotoActivity.createIntent(activity)
                intent.putExtra("imagePath", file.absolutePath)
                activity.startActivity(intent)
            }
        }
    }
}
