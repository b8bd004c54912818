/*
 * Inflates the permission layout itself and looks up its views by id in a private constructor, so
 * inflate is the only way to build one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrinia.ios.notificationcenter.applecontrol.R;

/**
 * The onboarding permission screen's views (layout activity_permission): one button per permission,
 * the status line that leads on, and the ad frames. nativeAdContainer, which the ad callbacks fill,
 * is the frame the screen shows as adContainer.
 */
public final class PermissionActivityBinding implements androidx.viewbinding.ViewBinding {
    public final View root;
    public final View overlayButton, writeSettingsButton, storageButton, notificationButton, notificationSection;
    public final TextView statusText;
    public final FrameLayout frNativeAds, adContainer, nativeAdContainer;

    /**
     * A missing id leaves its field null.
     */
    private PermissionActivityBinding(View root) {
        this.root = root;
        overlayButton = root.findViewById(R.id.overlayButton);
        writeSettingsButton = root.findViewById(R.id.writeSettingsButton);
        storageButton = root.findViewById(R.id.storageButton);
        notificationButton = root.findViewById(R.id.notificationButton);
        notificationSection = root.findViewById(R.id.notificationSection);
        statusText = root.findViewById(R.id.statusText);
        // frNativeAds comes from fr_native_ads and is a different frame from adContainer.
        frNativeAds = root.findViewById(R.id.fr_native_ads);
        adContainer = root.findViewById(R.id.adContainer);
        // There is no separate lookup: both names hold the frame found as adContainer.
        nativeAdContainer = adContainer;
    }

    public static PermissionActivityBinding inflate(LayoutInflater inflater) {
        // Built with no parent, so the top element's layout_ attributes are ignored until the view
        // is attached.
        return new PermissionActivityBinding(inflater.inflate(R.layout.activity_permission, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
