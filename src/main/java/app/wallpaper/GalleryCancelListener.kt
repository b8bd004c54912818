/*
 * A stateless singleton whose only work is one debug log line.
 */
package app.wallpaper

import android.util.Log

/** Told when the photo picker closes without a photo: the wallpaper screen simply stays. */
object GalleryCancelListener {
    val instance: GalleryCancelListener get() = this

    fun onCancel() {
        Log.d("GalleryCancelListener", "no photo picked")
    }
}
