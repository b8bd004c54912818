// Stand-in for androidx privacy-sandbox's TopicsManager API (not in the build).
package base;

import topicsource.TopicsRequest;

public interface TopicsSource {
    Object getTopics(TopicsRequest request);
}
