// Stand-in for a Google Mobile Ads SDK binder interface (not in the build).
package app.service.internal;

public interface FlagService {
}
