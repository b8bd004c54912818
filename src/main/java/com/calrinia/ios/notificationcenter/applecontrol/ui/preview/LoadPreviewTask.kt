/*
 * Loads the chosen image off the main thread and saves an upright JPEG copy in app storage. It
 * then switches to the main thread to show the image and reset the blur state. After that, the
 * activity's imagePath points at this copy, which SavePreviewTask later reads.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Runs on an IO dispatcher: the photo handed on as `imageUri` (the crop) is decoded, turned upright
 * by its EXIF data and kept as the preview file, which the preview then shows. Nothing happens
 * without an `imageUri` (the preview of the current wallpaper). The second argument is not read.
 */
class LoadPreviewTask(private val activity: PreviewActivity, @Suppress("UNUSED_PARAMETER") unused: Any?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uri = activity.imageUri ?: return
        val file = File(activity.filesDir, "wallpaper_preview.jpg")
        val bitmap = try {
            // If the stream cannot be opened or the image cannot be decoded, the task ends quietly
            // and the earlier preview stays in place.
            val decoded = activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
            // The upright bitmap is written to the file and also returned to be shown directly, so
            // the JPEG is never read back.
            activity.rotateByExif(decoded, uri).also { upright ->
                file.outputStream().use { upright.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        // View work must run on the main thread, hence the switch; the decoding and file writing
        // above stay on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            activity.imagePath = file.path
            val preview = activity.binding
            preview.imagePreview.setImageBitmap(bitmap)
            // A blur layer over the image shown before goes; the blur is laid again over this one.
            preview.frameRoot.findViewWithTag<View>("i")?.let { preview.frameRoot.removeView(it) }
            // Cleared so that applyBlur lays the blur anew. Posting waits until the new bitmap has
            // been laid out.
            activity.blurApplied = false
            if (activity.isBlur) preview.imagePreview.post { activity.applyBlur() }
        }
    }
}
