// Stand-in for a Google Mobile Ads SDK provider factory (no registry serves the SDK).
package app.provider;

import com.google.android.gms.internal.ads.eK;

public class ProviderFactory implements eK {
    public ProviderFactory(eK signals, Object executor, eK providers, int kind, int flags) {
    }

    @Override
    public Object a() {
        return null;
    }
}
