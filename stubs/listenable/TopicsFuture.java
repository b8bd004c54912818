// Stand-in for the ListenableFuture of topics that androidx privacy-sandbox returns (not in the build).
package listenable;

public interface TopicsFuture {
}
