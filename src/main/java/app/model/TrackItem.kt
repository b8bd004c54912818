package app.model

import android.graphics.Bitmap

/**
 * Every field except isPlaying is nullable and defaults to null.
 */
data class TrackItem(
    var isPlaying: Boolean = false,
    var trackArtis: String? = null,
    var trackName: String? = null,
    var trackPackage: String? = null,
    var duration: Long? = null,
    var art: Bitmap? = null,
)
