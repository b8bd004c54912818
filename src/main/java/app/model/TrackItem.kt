/*
 * Holds a media track's play state, artist, title, source package, duration and artwork, each
 * optional but the flag.
 */
package app.model

import android.graphics.Bitmap

data class TrackItem(
    @JvmField
    var playing: Boolean = false,
    @JvmField
    var artist: String? = null,
    @JvmField
    var title: String? = null,
    var trackPackage: String? = null,
    @JvmField
    var duration: Long? = null,
    @JvmField
    var art: Bitmap? = null,
)
