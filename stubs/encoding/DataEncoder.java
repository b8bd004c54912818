// Stand-in for Glide's Encoder under the project's name.
package encoding;

import java.io.File;

public interface DataEncoder {
    boolean writeStream(Object data, File file, EncodeOptions options);
}
