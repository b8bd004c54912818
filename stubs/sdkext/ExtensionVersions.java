// Stand-in for the AdServices extension-version lookup (not in the build); it reports no extension.
package sdkext;

public final class ExtensionVersions {
    /**
     * Fixed at 0; SdkExtensions reports the device's installed AdServices extension version.
     */
    public static int version() { return 0; }
}
