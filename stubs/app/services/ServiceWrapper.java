// Stand-in for a Google Mobile Ads SDK service wrapper (no registry serves the SDK).
package app.services;

import com.google.android.gms.internal.ads.mo;

public class ServiceWrapper {
    public ServiceWrapper(mo source) {
    }
}
