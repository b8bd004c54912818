// Stand-in for GMS's Api.ApiOptions marker (not served under this name).
package app.options;

public interface ClientOptions {
}
