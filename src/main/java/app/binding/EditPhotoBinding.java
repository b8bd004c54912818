/*
 * Plain holder: the caller finds the five views and passes them in, and getRoot returns the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Views of the photo editing screen: back, save, the crop view and a progress bar.
 */
public final class EditPhotoBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton btnBack;
    public final AppCompatButton btnSave;
    public final CropImageView cropImageView;
    public final CircularProgressBar progressBar;

    /**
     * Every argument has its own type, so a misordered call fails to compile rather than binding
     * the wrong view; nothing is null-checked.
     */
    public EditPhotoBinding(ConstraintLayout root, ImageButton btnBack, AppCompatButton btnSave, CropImageView cropImageView, CircularProgressBar progressBar) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.cropImageView = cropImageView;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
