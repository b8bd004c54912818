/*
 * A component factory with two modes, chosen by type. Type 0 produces a LibraryVersion whose
 * version is computed from the app Context at creation time; the VersionExtractor's kind chooses
 * target SDK, min SDK, device form factor or installer package. Any other type forwards to the
 * wrapped Component's factory inside a trace section labelled with name.
 */
package app.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;

import com.google.firebase.components.ComponentContainer;

public final class ValueSource implements ComponentFactory {

    public final String name;
    public final Object source;
    public final int type;

    public ValueSource(Object source, String name, int type) {
        this.type = type;
        this.name = name;
        this.source = source;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (type) {
            case 0: {
                VersionExtractor extractor = (VersionExtractor) source;
                // Context is fetched from the container, so the container must provide a Context
                // component.
                Context context = (Context) container.get(Context.class);
                int kind = extractor.kind;
                // The empty string is kept whenever nothing applies, for example on a device
                // reporting none of the features checked for kind 25.
                String value = "";
                switch (kind) {
                    case 23: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 24: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;
                    }
                    case 25: {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Checks run in a fixed order and the first match wins, so a device
                        // reporting both television and watch gives "tv". The embedded check runs
                        // only on API 26 and above.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                            break;
                        }
                        if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;
                    }
                    // Any other kind reports the installer package, with spaces and slashes
                    // made underscores. When no installer is recorded, the value stays
                    // empty.
                    default: {
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            // For example, "a b/c" becomes "a_b_c".
                            value = installerPackageName.replace(' ', '_').replace('/', '_');
                        }
                        break;
                    }
                }
                return new LibraryVersion(name, value);
            }
            default:
                Component entry = (Component) source;
                try {
                    // endSection runs in finally, so it pairs with beginSection even when the
                    // factory throws.
                    Trace.beginSection(name);
                    return entry.getFactory().create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
