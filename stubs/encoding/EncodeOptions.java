// Stand-in for Glide's Options under the project's name.
package encoding;

public class EncodeOptions {
}
