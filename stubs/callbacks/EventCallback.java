// Stand-in for a Glide callback interface under the project's name.
package callbacks;

public interface EventCallback {
}
