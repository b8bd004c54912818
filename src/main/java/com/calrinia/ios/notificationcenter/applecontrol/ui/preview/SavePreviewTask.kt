/*
 * Copies the previewed file into the fixed wallpaper file, builds a blurred copy, and records both
 * paths through AppUtils. Any IOException along the way becomes a single false result. The
 * main-thread part then hides the progress bar. On failure it shows a toast; on success it asks
 * the service to reload and moves on to the wallpaper screen.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.preview

import D6.BlurFactor
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import android.widget.Toast
import app.common.AppUtils
import c4.BlurUtils
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Runs on an IO dispatcher when the preview is confirmed: the previewed image becomes the
 * wallpaper file and a blurred copy the blur file (wallpaper.txt / wallpaper_blur.txt name them),
 * the service reloads its wallpaper and the wallpaper screen opens (`start` = "preview"). The
 * second argument is not read.
 */
class SavePreviewTask(private val activity: PreviewActivity, @Suppress("UNUSED_PARAMETER") unused: Any?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val wallpaper = File(activity.filesDir, "wallpaper.jpg")
        val blurred = File(activity.filesDir, "wallpaper_blur.jpg")
        val saved = try {
            val source = File(activity.imagePath)
            // When the preview already is wallpaper.jpg, the copy onto itself is skipped;
            // otherwise the copy overwrites the earlier wallpaper.
            if (source.absolutePath != wallpaper.absolutePath) source.copyTo(wallpaper, overwrite = true)
            // A failed decode is turned into an IOException, so it takes the same failure path as
            // a failed copy.
            val bitmap = PreviewActivity.decodeBitmap(wallpaper.path) ?: throw IOException("unreadable " + wallpaper)
            val factor = BlurFactor().apply { a = bitmap.width; b = bitmap.height; c = 18; d = 7 }
            // The blurred bitmap is written at quality 90 to wallpaper_blur.jpg, replacing any
            // earlier one.
            blurred.outputStream().use { BlurUtils.blur(activity, bitmap, factor).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // Both paths are recorded only once both files have been written. The true flag goes
            // with the blurred file.
            AppUtils.saveWallpaperFile(activity, wallpaper.path, false)
            AppUtils.saveWallpaperFile(activity, blurred.path, true)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
        withContext(Dispatchers.Main) {
            // Hidden on both outcomes, success and failure.
            activity.binding.progressBar.visibility = View.GONE
            if (!saved) {
                Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                return@withContext
            }
            // The service is started only when both permissions are held. Without them, the files
            // are still saved and the screen still changes.
            if (Settings.canDrawOverlays(activity) && Settings.System.canWrite(activity)) {
                activity.startService(
                    Intent(activity, ControlCenterService::class.java).setAction("com.control.iso.action.updatewallapper")
                )
            }
            val background = Intent(activity, BackgroundActivity::class.java).putExtra("start", "preview")
            // CLEAR_TOP returns to a wallpaper screen already in the back stack and closes the
            // screens above it, instead of stacking a second one.
            activity.startActivity(background.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            activity.finish()
        }
    }
}
