/*
 * Shows a photo, given by a file path extra, in a crop view, and on Save writes the crop to a JPEG
 * in the cache directory. initViews loads the image and wires Save, and onCreate wires Back.
 * saveCrop turns the current crop into a Uri, which Save both forwards to PreviewActivity and
 * returns to the caller as the result data. Back finishes with no result set, so the caller sees
 * the default canceled result. The ad hooks do nothing on this screen.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.editPhoto

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.wallpaper.BaseActivity
import app.binding.EditPhotoBinding
import com.bumptech.glide.LibraryHelpers
import com.canhub.cropper.CropImageView
import com.calrinia.ios.notificationcenter.applecontrol.ui.preview.PreviewActivity
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import java.io.File
import java.io.IOException

class EditPhotoActivity : BaseActivity<EditPhotoBinding>() {

    override fun initViews() {
        val intent = intent

        var imgUri = intent.getStringExtra("imagePath")
        val uri = Uri.parse("file://$imgUri")
        // The image loads asynchronously, and from here on the crop view holds it; saveCrop reads
        // the crop and its imageUri back from the view.
        binding.cropImageView.setImageUriAsync(uri)

        binding.btnSave.setOnClickListener {
            val intent = Intent()
            // The crop goes on to the preview as imageUri, and back to the caller.
            intent.data = saveCrop()
            startActivity(Intent(this, PreviewActivity::class.java).putExtra("imageUri", intent.data))
            // setResult has to come before finish, or the caller would not receive the Uri in the
            // result.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun hideAdView() {

    }

    override fun inflateBinding(layoutInflater: LayoutInflater): EditPhotoBinding {
        // The layout is inflated without a parent, and its root must be a ConstraintLayout because
        // the binding receives it cast to one.
        val view = layoutInflater.inflate(2131558433, null, false)
        // Binds the required child views; the first missing one is reported by its id.
        var missingId = 2131362063
        val btnBack: ImageButton? = LibraryHelpers.findChildViewById(2131362063, view)
        if (btnBack != null) {
            missingId = 2131362092
            val btnSave: AppCompatButton? = LibraryHelpers.findChildViewById(2131362092, view)
            if (btnSave != null) {
                missingId = 2131362348
                val cropImageView: CropImageView? = LibraryHelpers.findChildViewById(2131362348, view)
                if (cropImageView != null) {
                    missingId = 2131362705
                    val progressBar: CircularProgressBar? = LibraryHelpers.findChildViewById(2131362705, view)
                    if (progressBar != null) {
                        missingId = 2131362912
                        val toolbar: RelativeLayout? = LibraryHelpers.findChildViewById(2131362912, view)
                        if (toolbar != null) {
                            // toolbar is only checked for presence; the binding keeps the root and
                            // four children.
                            return EditPhotoBinding(
                                view as ConstraintLayout,
                                btnBack,
                                btnSave,
                                cropImageView,
                                progressBar
                            )
                        }
                    }
                }
            }
        }
        // Example: if btnBack is found but btnSave is not, missingId still holds the btnSave id,
        // so the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun showAdView() {

    }

    /** Writes the cropped image to a cache file; without a crop the photo itself is used. */
    fun saveCrop(): Uri? {
        // When the view yields no crop, its imageUri is returned as it stands.
        val cropped = binding.cropImageView.getCroppedImage() ?: return binding.cropImageView.imageUri
        // The file name is fixed, so each save overwrites the previous crop.jpg.
        val file = File(cacheDir, "crop.jpg")
        try {
            // The JPEG is written at quality 95, and use closes the stream even if compress
            // throws; only an IOException falls back to the original Uri, and any other exception
            // reaches the click handler.
            file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } catch (e: IOException) {
            e.printStackTrace()
            return binding.cropImageView.imageUri
        }
        return Uri.fromFile(file)
    }

    companion object {
        /**
         * The Intent carries no imagePath extra; callers have to add it, or initViews builds its
         * Uri from the text null.
         */
        fun createIntent(context: Context): Intent = Intent(context, EditPhotoActivity::class.java)
    }
}
