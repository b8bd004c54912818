// Stand-in for the Google Mobile Ads SDK's ResponseInfo (no registry serves the SDK).
package com.google.android.gms.ads;

import java.util.List;

public interface ResponseInfo {
    List<AdapterResponseInfo> getAdapterResponses();
}
