// Stand-in for androidx.webkit's WebViewProviderBoundaryInterface (androidx.webkit is not in the build).
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
