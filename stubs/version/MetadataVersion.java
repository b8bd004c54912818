// Stand-in for Kotlin metadata's JvmMetadataVersion (renamed internal, not on the class path).
package version;

public final class MetadataVersion {
}
