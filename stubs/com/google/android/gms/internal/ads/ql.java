// Stand-in for a Google Mobile Ads SDK service (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import app.services.ServiceDependency;

public class ql {
    public ql(ServiceDependency dependency, Ue config) {
    }
}
