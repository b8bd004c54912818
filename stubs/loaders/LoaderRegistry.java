// Stand-in for Glide's MultiModelLoaderFactory under the project's name.
package loaders;

public interface LoaderRegistry {
}
