// Stand-in for androidx privacy-sandbox's DeletionRequest (not in the build).
package app.measurement;

public class DeletionRequest {
}
