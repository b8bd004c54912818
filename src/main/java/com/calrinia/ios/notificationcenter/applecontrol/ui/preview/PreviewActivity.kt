/*
 * Shows the saved wallpaper image in a preview, lets the user lay a blur over it, and on continue
 * stores the choice and starts a background save. initViews reads the "is_blur" preference and the
 * image path, and clears any old layer tagged "i" so blurApplied starts false. It then launches
 * LoadPreviewTask, and posts applyBlur when blur is on. The blur button toggles the "i" layer
 * through BlurComposer and writes the new state back to "is_blur", which the next initViews reads.
 * The next button sets "wallpaper_type" to 2, saves the path, can blur the preview bitmap, and
 * launches SavePreviewTask.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.preview

import app.common.AppUtils

import D6.BlurComposer
import D6.BlurProcessor

import app.binding.ActivityPreviewBinding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import D6.BlurFactor

import c4.BlurUtils

import D6.ImageComposer
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import prefs.PreferenceHelper

import measurement.BlurCallback

import java.io.File
import java.io.IOException

import javax.inject.Inject

import app.wallpaper.BaseActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.ads.TaskRunnable

/**
 * The Preview Activity
 * @property preferenceHelper helper class
 */
class PreviewActivity : BaseActivity<ActivityPreviewBinding>(10), View.OnClickListener {

    /**
     * Read from "is_blur" (default true); it only decides whether initViews posts applyBlur.
     */
    var isBlur = false
    /**
     * True while a blur layer is in frameRoot; every toggle of btn_blur writes it to "is_blur".
     */
    var blurApplied = false
    /**
     * Set in initViews from the intent extra "imageUri".
     */
    var imageUri: Uri? = null
    /**
     * An empty string means no wallpaper file was found; both the preview and btn_next check for
     * it before decoding.
     */
    var imagePath: String = ""

    @Inject lateinit var preferenceHelper: PreferenceHelper

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPreviewBinding {
        // id always holds the ID of the lookup being tried, so when a lookup returns null control
        // falls through to the throw naming that view. The first LinearLayout is checked for
        // presence but not passed to the binding.
        val view = layoutInflater.inflate(2131558441, null, false)
        var id = 2131361883
        if (com.bumptech.glide.LibraryHelpers.findChildViewById(2131361883, view) as LinearLayout? != null) {
            id = 2131362039
            val btnBlur = com.bumptech.glide.LibraryHelpers.findChildViewById(2131362039, view) as TextView?
            if (btnBlur != null) {
                id = 2131362040
                val btnNext = com.bumptech.glide.LibraryHelpers.findChildViewById(2131362040, view) as TextView?
                if (btnNext != null) {
                    id = 2131362443
                    val imagePreview = com.bumptech.glide.LibraryHelpers.findChildViewById(2131362443, view) as ImageView?
                    if (imagePreview != null) {
                        id = 2131362444
                        val frameRoot = com.bumptech.glide.LibraryHelpers.findChildViewById(2131362444, view) as FrameLayout?
                        if (frameRoot != null) {
                            id = 2131362551
                            val progressBar = com.bumptech.glide.LibraryHelpers.findChildViewById(2131362551, view) as CircularProgressBar?
                            if (progressBar != null) {
                                return ActivityPreviewBinding(view as FrameLayout, btnBlur, btnNext, imagePreview, frameRoot, progressBar)
                            }
                        }
                    }
                }
            }
        }
        // For example, if the imagePreview lookup fails, id still holds the value set just before
        // it, and its resource name goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        // Built here from the activity, so the preference reads below use this instance.
        preferenceHelper = PreferenceHelper(this)
        isBlur = preferenceHelper.getPreferences().getBoolean("is_blur", true)
        imageUri = intent.getParcelableExtra("imageUri")
        // Blur layers are tagged "i"
        val frameRoot = binding.frameRoot
        // Removing a leftover layer keeps the view tree in step with blurApplied being reset
        // below.
        val blurLayer = frameRoot.findViewWithTag<View>("i")
        if (blurLayer != null) {
            frameRoot.removeView(blurLayer)
        }
        blurApplied = false

        // CoroutineScope(Dispatchers.IO) makes a new scope not tied to the activity's lifecycle,
        // and the task runs alongside the rest of setup.
        CoroutineScope(Dispatchers.IO).launch(block = LoadPreviewTask(this, null))

        binding.apply {
            btnBlur.setOnClickListener(this@PreviewActivity)
            btnNext.setOnClickListener(this@PreviewActivity)
        }

        // A null result from readWallpaperFile becomes "", which takes the default-drawable
        // branch.
        imagePath = AppUtils.readWallpaperFile(this, false) ?: ""
        if (imagePath != "") {
            val img = ActivityCompanion.decodeBitmap(imagePath)

            binding.imagePreview.setImageBitmap(img)
            // post defers applyBlur until the main thread handles the queued message, after this
            // setup returns.
            if (isBlur) binding.imagePreview.post { applyBlur() }
        } else {
            binding.imagePreview.setImageResource(R.drawable.default_preview)
        }
    }

    /**
     * Tries two ways to resolve a file path from the uri, then reads the EXIF orientation and
     * returns a rotated or flipped copy. With no path, no EXIF, or any other orientation, it
     * returns the input bitmap itself.
     */
    fun rotateByExif(bitmap: Bitmap, fileUri: Uri?): Bitmap {
        var filePath: String? = null

        // Extracting file path from doc uri
        try {
            val docId = DocumentsContract.getDocumentId(fileUri)
            // A document id such as "image:42" splits into ["image", "42"], and split[1] is the
            // row id. An id without a colon throws here and is caught below.
            val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val selection = "_id=?"
            val selectionArgs = arrayOf(split[1])
            val column = "_data"
            val projection = arrayOf(column)
            // A null cursor makes !! throw; the catch then sets the path to "" so the fallback
            // runs.
            val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)!!
            val columnIndex = cursor.getColumnIndex(projection[0])
            // No matching row also yields "", which sends control to the direct-query fallback.
            filePath = if (cursor.moveToFirst()) cursor.getString(columnIndex) else ""
            cursor.close()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            filePath = ""
        }

        // Extracting file path from normal uri
        if (filePath.isNullOrEmpty()) {
            try {
                // The fallback queries the uri itself. A null cursor means the uri's own path is
                // used as the file path.
                contentResolver.query(fileUri!!, null, null, null, null)
                    .apply {
                        if (this == null) {
                            filePath = fileUri.path
                        } else {
                            // finally closes the cursor even when reading the column throws. The
                            // outer catch then sets the path to "".
                            try {
                                moveToFirst()
                                val index = getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                                filePath = getString(index)
                            } finally {
                                close()
                            }
                        }
                    }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
                filePath = ""
            }
        }

        var rotatedBitmap: Bitmap = bitmap
        if (!filePath.isNullOrEmpty()) {
            var ei: ExifInterface? = null
            try {
                // An IOException leaves ei null, so the when below matches nothing and the bitmap
                // is returned unchanged.
                ei = ExifInterface(File(filePath!!).absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // For ORIENTATION_ROTATE_90, rotateBitmap returns a new bitmap with width and height
            // swapped. Transpose and transverse are not matched and leave the bitmap as is.
            when (ei?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotatedBitmap = ActivityCompanion.rotateBitmap(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotatedBitmap = ActivityCompanion.rotateBitmap(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotatedBitmap = ActivityCompanion.rotateBitmap(bitmap, 270f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> rotatedBitmap = ActivityCompanion.flipBitmap(bitmap, true, false)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> rotatedBitmap = ActivityCompanion.flipBitmap(bitmap, false, true)
            }
        }
        return rotatedBitmap
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_blur -> {
                // A second press removes the overlay by its tag instead of blurring again.
                if (blurApplied) {
                    val frameRoot = binding.frameRoot
                    val blurLayer = frameRoot.findViewWithTag<View>("i")
                    if (blurLayer != null) {
                        frameRoot.removeView(blurLayer)
                    }
                    blurApplied = false
                } else {
                    // The same c and d values are used for the saved bitmap under btn_next, so the
                    // overlay and the saved image share one factor.
                    val composer = BlurComposer(this)
                    val factor = composer.factor
                    factor.c = 18
                    factor.d = 7
                    composer.async = true
                    composer.animate = true
                    composer.duration = 200
                    composer.blurInto(binding.frameRoot)
                    blurApplied = true
                }
                // Saving the new state makes the next initViews restore it through isBlur.
                preferenceHelper.getPreferences().edit()
                    .putBoolean("is_blur", blurApplied)
                    .apply()
            }

            R.id.btn_next -> {
                // The progress bar is hidden again here only when there is no image path.
                binding.progressBar.visibility = View.VISIBLE
                preferenceHelper.getPreferences().edit()
                    .putInt("wallpaper_type", 2)
                    .apply()

                // The path is saved before the empty check, so an empty path is written as well.
                AppUtils.saveWallpaperFile(this, imagePath, false)

                if (imagePath != "") {
                    val bitmap = ActivityCompanion.decodeBitmap(imagePath)

                    if (blurApplied) {
                        // Tagged layer view that is created but never attached
                        View(this).tag = "i"

                        // This blur is applied to the preview bitmap, separate from the frameRoot
                        // overlay. a and b are set from the composed bitmap's size.
                        val factor = BlurFactor()
                        factor.c = 18
                        factor.d = 7
                        val imageComposer = ImageComposer(this, bitmap, factor, false)
                        val imagePreview = binding.imagePreview
                        factor.a = (imageComposer.d as Bitmap).width
                        factor.b = (imageComposer.d as Bitmap).height
                        // When imageComposer.b is true, the work is queued on
                        // BlurProcessor.executor and delivered to imagePreview through
                        // BlurCallback. Otherwise BlurUtils.blur runs on this thread and its
                        // result replaces the preview drawable.
                        if (imageComposer.b) {
                            val task = BlurProcessor(imagePreview.context, imageComposer.d as Bitmap, factor, BlurCallback(imageComposer, 24, imagePreview))
                            BlurProcessor.executor.execute(TaskRunnable(task, 15))
                        } else {
                            imagePreview.setImageDrawable(
                                BitmapDrawable(resources, BlurUtils.blur(imagePreview.context, imageComposer.d as Bitmap, factor))
                            )
                        }
                    }

                    // The save starts right after the blur is queued, so an async blur may still
                    // be running.
                    CoroutineScope(Dispatchers.IO).launch(block = SavePreviewTask(this, null))
                } else {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun initData() { }

    override fun onInitComplete() { }

    /** Lays the blur over the preview unless it is there already (btn_blur's first branch). */
    fun applyBlur() {
        if (!blurApplied) onClick(binding.btnBlur)
    }

    /** The bitmap helpers of the wallpaper screens and the service. */
    companion object ActivityCompanion {
        /** Decodes an image file, halving its size until its longer side is at most 2048 pixels. */
        @JvmStatic
        fun decodeBitmap(path: String?): Bitmap? {
            if (path.isNullOrEmpty()) return null
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // This pass reads only the bounds. If the file cannot be decoded, outWidth and
            // outHeight stay -1, the loop never runs, and the second decode returns null.
            BitmapFactory.decodeFile(path, bounds)
            var sampleSize = 1
            // For a 5000x3000 image: 5000 > 2048 gives 2, 2500 > 2048 gives 4, and 1250 stops the
            // loop. With a sample size of 4, the decode is about 1250x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > 2048) sampleSize *= 2
            return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        }

        @JvmStatic
        fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
            val matrix = Matrix().apply { postRotate(degrees) }
            // Filtering is on. A 90- or 270-degree turn swaps the output's width and height.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        @JvmStatic
        fun flipBitmap(bitmap: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
            // A scale of -1 mirrors along that axis. createBitmap fits the output to the
            // transformed bounds, so no translation is needed.
            val matrix = Matrix().apply { preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
