/*
 * Declares a single callback that receives the array of matching encoders.
 */
package app.codec;

import android.media.MediaCodecInfo;

/** Receives the encoders AsyncWorker found for a MIME type (action 2), on the main thread. */
public interface CodecCallback {
    void onCodecsLoaded(MediaCodecInfo[] codecs);
}
