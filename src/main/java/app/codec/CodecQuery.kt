/*
 * Lists the encoders for a MIME type and maps stored profile and level names back to their int
 * constants. load must run before parseName, because the three tables start empty and nothing else
 * fills them. sortForMimeType orders the result of findEncodersByType so that the preferred
 * encoder comes first.
 */
package app.codec

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.SparseArray

/**
 * The device's MediaCodec encoders, and the names of the AVC/AAC profile and level constants
 * (as "AVCProfileHigh", "AVCLevel31", "AACObjectLC") that the recorder's settings may hold.
 */
object CodecQuery {
    /**
     * Keys are the constant values and values are the field names, so each table maps an int back
     * to its name.
     */
    @JvmField
    val avcProfiles = SparseArray<String>()

    @JvmField
    val aacProfiles = SparseArray<String>()

    @JvmField
    val avcLevels = SparseArray<String>()

    /** The encoders that accept [mimeType], in the order the platform lists them. */
    @JvmStatic
    fun findEncodersByType(mimeType: String): Array<MediaCodecInfo> =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { info ->
            info.isEncoder && info.supportedTypes.any { it.equals(mimeType, ignoreCase = true) }
        }.toTypedArray()

    /** Fills the three name tables from MediaCodecInfo.CodecProfileLevel's constants. */
    @JvmStatic
    fun load() {
        for (field in MediaCodecInfo.CodecProfileLevel::class.java.fields) {
            if (field.type != Int::class.javaPrimitiveType) continue
            val table = when {
                field.name.startsWith("AVCProfile") -> avcProfiles
                field.name.startsWith("AVCLevel") -> avcLevels
                field.name.startsWith("AACObject") -> aacProfiles
                else -> continue
            }
            // getInt(null) reads a static field. If two names share a value, put keeps the one
            // that came last, so parseName finds only that name.
            table.put(field.getInt(null), field.name)
        }
    }

    /** The constant named [name] in [table], or -1 when the table has no such name. */
    @JvmStatic
    fun parseName(table: SparseArray<String>, name: String): Int {
        // The scan is linear because names are the values, not the keys. Before load runs, the
        // table is empty and every name gives -1.
        for (i in 0 until table.size()) {
            if (table.valueAt(i) == name) return table.keyAt(i)
        }
        return -1
    }
}

/**
 * Sorts encoders in place so that the preferred one for [mimeType] comes first: those whose first
 * type is [mimeType], then hardware before software (names starting "OMX.google." or
 * "c2.android."), then by name.
 */
fun Array<MediaCodecInfo>.sortForMimeType(mimeType: String) {
    // compareBy sorts false before true, so a matching first type and then a hardware name sort
    // first. For example, c2.android.avc.encoder and c2.example.avc.encoder, both listing
    // video/avc first, end with c2.example first.
    sortWith(compareBy<MediaCodecInfo>(
        { !it.supportedTypes[0].equals(mimeType, ignoreCase = true) },
        { it.name.startsWith("OMX.google.") || it.name.startsWith("c2.android.") },
        { it.name }
    ))
}
