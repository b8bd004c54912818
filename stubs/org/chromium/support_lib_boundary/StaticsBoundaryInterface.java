// Stand-in for androidx.webkit's StaticsBoundaryInterface (androidx.webkit is not in the build).
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
