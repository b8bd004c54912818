// Stand-in for Glide's ModelLoader under the project's name.
package loaders;

public interface AnimatorHost {
}
