/*
 * Holds the preview screen's six views as passed in; getRoot returns the outer FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Views of the wallpaper preview: the blur and next buttons, the image inside the frame the blur
 * layer goes on, and a progress bar.
 */
public final class ActivityPreviewBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final TextView btnBlur;
    public final TextView btnNext;
    public final ImageView imagePreview;
    public final FrameLayout frameRoot;
    public final CircularProgressBar progressBar;

    /**
     * root and frameRoot are both FrameLayouts, so swapping them compiles yet makes getRoot return
     * the inner frame. btnBlur and btnNext can be swapped unnoticed in the same way.
     */
    public ActivityPreviewBinding(FrameLayout root, TextView btnBlur, TextView btnNext, ImageView imagePreview, FrameLayout frameRoot, CircularProgressBar progressBar) {
        this.root = root;
        this.btnBlur = btnBlur;
        this.btnNext = btnNext;
        this.imagePreview = imagePreview;
        this.frameRoot = frameRoot;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
