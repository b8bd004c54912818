/*
 * Builds a new object from a provider on each call to a, with kind choosing the recipe. Kind 1
 * combines the provider's result, cast to ServiceDependency, with Ve.a. Kind 0 creates a
 * SharedPrefsRegistry for the provider's context. Every other kind wraps the provider's result in
 * a ServiceWrapper.
 */
package app.ads;

import android.content.Context;

import app.services.ServiceDependency;
import app.services.ServiceWrapper;

import com.google.android.gms.internal.ads.Mg;
import com.google.android.gms.internal.ads.Ue;
import com.google.android.gms.internal.ads.Ve;
import com.google.android.gms.internal.ads.aK;
import com.google.android.gms.internal.ads.eK;
import com.google.android.gms.internal.ads.gx;
import com.google.android.gms.internal.ads.iK;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.ql;

public final class ServiceFactory implements aK {

    public final int kind;
    public final iK provider;

    /**
     * Single-argument form fixes kind 1.
     */
    public ServiceFactory(eK provider) {
        kind = 1;
        this.provider = provider;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        iK provider = this.provider;

        switch (kind) {
            case 1:
                ServiceDependency dependency = (ServiceDependency) provider.a();
                Ue sharedInstance = Ve.a;
                gx.k0(sharedInstance);
                return new ql(dependency, sharedInstance);
            case 0:
                // Kind 0 casts the provider to Mg, so a provider of another type fails with
                // ClassCastException.
                Context context = ((Mg) provider).b();
                return new SharedPrefsRegistry(context);
            default:
                mo source = (mo) provider.a();
                return new ServiceWrapper(source);
        }
    }

    public ServiceFactory(eK provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

}
