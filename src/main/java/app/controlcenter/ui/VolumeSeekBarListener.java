/*
 * Handles two music seek bars: mode 0 is volume and any other mode is playback position. Volume
 * progress is stored on every change but written to the music stream only when the drag stops.
 * Position changes seek the service's media controller at once.
 */
package app.controlcenter.ui;

import android.media.AudioManager;
import android.media.session.MediaController;
import android.widget.SeekBar;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object target;

    public VolumeSeekBarListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                ((MusicControlView) target).volume = progress;
                break;
            default:
                MediaController mediaController;
                // Only user drags seek, and only while the service holds a MediaController, so
                // programmatic progress updates are ignored.
                if (fromUser && (mediaController = (MediaController) ((MusicControlView) target).service.listenerController.mediaController) != null) {
                    mediaController.getTransportControls().seekTo(progress);
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Position mode does nothing when tracking stops, since it already sought during the drag.
        switch (mode) {
            case 0:
                MusicControlView musicControlView = (MusicControlView) target;
                // Flags 0 change the volume without showing the system volume UI.
                musicControlView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicControlView.volume, 0);
                break;
        }
    }
}
