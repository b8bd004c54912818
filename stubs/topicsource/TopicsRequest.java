// Stand-in for androidx privacy-sandbox's GetTopicsRequest (not in the build).
package topicsource;

public class TopicsRequest {
}
