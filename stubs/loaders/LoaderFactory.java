// Stand-in for Glide's ModelLoaderFactory under the project's name.
package loaders;

public interface LoaderFactory {
    AnimatorHost createFactory(LoaderRegistry registry);
}
