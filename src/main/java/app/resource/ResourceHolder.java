/*
 * Wraps the system AudioManager, fetched once at construction, to give the current volume index of
 * an audio stream, such as AudioManager.STREAM_RING.
 */
package app.resource;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads stream volumes for the panel's sound sliders. kind 1 is the only kind the panel builds.
 */
public final class ResourceHolder {
    public final int kind;
    public final AudioManager audioManager;

    public ResourceHolder(Context context, int kind) {
        this.kind = kind;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final int getVolume(int stream) {
        return audioManager.getStreamVolume(stream);
    }
}
