/*
 * Plain holder for the music card's views as passed in; getRoot returns the card's root layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the panel's music card (MusicControlView looks them up and builds this).
 */
public final class MusicViewBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    /**
     * albumView shares the ImageView type with the three playback buttons.
     */
    public final ImageView albumView, btnNext, btnPlay, btnPrevious;
    public final ConstraintLayout contentLayout;
    /** Playback position in ms. */
    public final SeekBar seekBar;
    /** Music volume. */
    public final AppCompatSeekBar soundSeekBar;
    /**
     * totalTime lacks the txt prefix but is a TextView like the other three.
     */
    public final TextView txtArtist, txtCurrentTime, totalTime, txtSong;

    /**
     * AppCompatSeekBar is a SeekBar, so passing the volume bar as seekBar still compiles. The four
     * ImageViews and the four TextViews can likewise be swapped unnoticed, so keep the argument
     * order.
     */
    public MusicViewBinding(ConstraintLayout root, ImageView albumView, ImageView btnNext, ImageView btnPlay,
            ImageView btnPrevious, ConstraintLayout contentLayout, SeekBar seekBar, AppCompatSeekBar soundSeekBar,
            TextView txtArtist, TextView txtCurrentTime, TextView totalTime, TextView txtSong) {
        this.root = root;
        this.albumView = albumView;
        this.btnNext = btnNext;
        this.btnPlay = btnPlay;
        this.btnPrevious = btnPrevious;
        this.contentLayout = contentLayout;
        this.seekBar = seekBar;
        this.soundSeekBar = soundSeekBar;
        this.txtArtist = txtArtist;
        this.txtCurrentTime = txtCurrentTime;
        this.totalTime = totalTime;
        this.txtSong = txtSong;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
