// Stand-in for androidx privacy-sandbox's WebTriggerRequest (not in the build).
package app.measurement;

public class WebTriggerRequest {
}
