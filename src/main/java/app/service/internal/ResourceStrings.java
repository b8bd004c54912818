/*
 * Looks up string resources by name in the package that owns a fixed resource id, using the
 * Resources of the given Context.
 */
package app.service.internal;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.validation.Checks;

public final class ResourceStrings {

    public final Resources resources;
    public final String packageName;

    public ResourceStrings(@NonNull Context context) {
        Checks.checkNotNull(context);
        final Resources origResources = context.getResources();
        this.resources = origResources;
        // getResourcePackageName throws Resources.NotFoundException when the id is absent. The
        // constructor lets that exception propagate, while resolvePackageName catches it.
        this.packageName = origResources.getResourcePackageName(2131951774);
    }

    @Nullable
    public final String getStringByName(@NonNull String name) {
        int resourceId =
                resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 for an unknown name, and that is turned into null instead of
        // being passed to getString.
        if (resourceId == 0) {
            return null;
        }
        return resources.getString(resourceId);
    }

    public static String resolvePackageName(Context context) {
        String stringResourcePackageName;
        try {
            stringResourcePackageName =
                    context.getResources().getResourcePackageName(2131951774);
        } catch (Resources.NotFoundException e) {
            // fall back to the context's own package
            stringResourcePackageName = context.getPackageName();
        }
        return stringResourcePackageName;
    }
}
