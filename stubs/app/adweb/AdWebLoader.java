// Stand-in for the Google Mobile Ads SDK's web ad loader (no registry serves the SDK).
package app.adweb;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.j5_2;

import java.util.concurrent.Future;

public class AdWebLoader {
    public j5_2 result;
    public Future future;
    public AdWebLoader params;
    public Object query;
    public Object pubId;
    public Object version;
    public Object extras;
    public Context context;
    public WebView webView;

    public String getBaseUrl() {
        return null;
    }
}
