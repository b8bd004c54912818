// Stand-in for GMS's GetServiceRequest parcel (its constructor is not public in play-services-basement).
package service;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

public class ServiceRequest {
    public static final Scope[] defaultScopes = new Scope[0];
    public static final Feature[] defaultFeatures = new Feature[0];
    public int version, flags, level, mode;
    public String name, label;
    public IBinder binder;
    public Scope[] scopes;
    public Bundle extras;
    public Account account;
    public Feature[] features, secondaryFeatures;
    public boolean enabled, visible;

    /**
     * Stores each argument as given, so null scopes, extras or features stay null, unlike GMS,
     * which substitutes empty defaults.
     */
    public ServiceRequest(int version, int flags, int level, String name, IBinder binder, Scope[] scopes, Bundle extras,
            Account account, Feature[] features, Feature[] secondaryFeatures, boolean enabled, int mode, boolean visible, String label) {
        this.version = version; this.flags = flags; this.level = level; this.name = name; this.binder = binder;
        this.scopes = scopes; this.extras = extras; this.account = account; this.features = features;
        this.secondaryFeatures = secondaryFeatures; this.enabled = enabled; this.mode = mode; this.visible = visible; this.label = label;
    }
}
