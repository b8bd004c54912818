// Stand-in for androidx.webkit's WebViewProviderFactoryBoundaryInterface (androidx.webkit is not in the build).
package org.chromium.support_lib_boundary;

import android.webkit.WebView;
import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    String[] getSupportedFeatures();
    InvocationHandler createWebView(WebView webView);
    InvocationHandler getStatics();
}
