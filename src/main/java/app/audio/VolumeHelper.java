/*
 * Static helper, never instantiated, that reads the music stream's lowest volume index from the
 * caller's AudioManager.
 */
package app.audio;

import android.media.AudioManager;

public final class VolumeHelper {
    private VolumeHelper() {
    }

    /** The lowest music volume index (API 28). */
    public static int getMinVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
