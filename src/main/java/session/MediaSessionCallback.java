/*
 * Turns media-controller callbacks into two controller calls: whether playback is active, and the
 * new track metadata.
 */
package session;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import app.music.MusicController;

/**
 * Follows the tracked media session: play state and track changes go to the MusicController.
 */
public final class MediaSessionCallback extends MediaController.Callback {
    /**
     * Every callback is forwarded to this controller.
     */
    public final MusicController controller;

    public MediaSessionCallback(MusicController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        // A null state or any state other than playing, e.g. paused or buffering, reports
        // inactive.
        controller.setActive(state != null && state.getState() == PlaybackState.STATE_PLAYING);
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        // Null metadata is dropped and the controller is not called.
        if (metadata != null) {
            controller.updateMetadata(metadata);
        }
    }
}
