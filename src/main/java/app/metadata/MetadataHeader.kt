/*
 * Holds class metadata in one of two forms: typed values (ClassKind, MetadataVersion, string
 * arrays, raw bytes) or plain strings with a Bytecode. The fields are typed Any? or Serializable?
 * so that either form fits. variant records which constructor ran, so readers must check it before
 * casting a field.
 */
package app.metadata

import bytecode.Bytecode
import java.io.Serializable
import kind.ClassKind
import version.MetadataVersion

class MetadataHeader {
    // 1 when built from a class kind and metadata version, 0 otherwise
    val variant: Int
    val kind: Any?
    val metadataVersion: Any?
    val data: Serializable?
    val strings: Serializable?
    val extraStrings: Serializable?
    val packageName: String?
    val extraFlags: Int
    val moduleName: String?
    val bytecode: Any?

    constructor(
        kind: ClassKind,
        metadataVersion: MetadataVersion,
        data: Array<String>?,
        strings: Array<String>?,
        extraStrings: Array<String>?,
        packageName: String?,
        extraFlags: Int,
        moduleName: String?,
        bytecode: ByteArray?,
    ) {
        this.variant = 1
        this.kind = kind
        this.metadataVersion = metadataVersion
        this.data = data
        this.strings = strings
        this.extraStrings = extraStrings
        this.packageName = packageName
        this.extraFlags = extraFlags
        this.moduleName = moduleName
        this.bytecode = bytecode
    }

    /**
     * The parameters come in a different order from the typed constructor, with packageName and
     * moduleName first, so positional calls must follow this order.
     */
    constructor(
        packageName: String?,
        moduleName: String?,
        kind: String?,
        metadataVersion: String?,
        bytecode: Bytecode?,
        data: String?,
        strings: String?,
        extraStrings: String?,
        extraFlags: Int,
    ) {
        this.variant = 0
        this.packageName = packageName
        this.moduleName = moduleName
        this.kind = kind
        this.metadataVersion = metadataVersion
        this.bytecode = bytecode
        this.data = data
        this.strings = strings
        this.extraStrings = extraStrings
        this.extraFlags = extraFlags
    }

    override fun toString(): String =
        when (variant) {
            // Only the typed form gets a readable text; the string form falls back to Object's
            // default.
            1 -> "$kind version=$metadataVersion"
            else -> super.toString()
        }
}
