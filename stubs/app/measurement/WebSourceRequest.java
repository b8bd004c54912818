// Stand-in for androidx privacy-sandbox's WebSourceRequest (not in the build).
package app.measurement;

public class WebSourceRequest {
}
