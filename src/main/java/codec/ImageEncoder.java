package codec;

import com.bumptech.glide.load.Options;

import java.io.File;

/**
 * Writes a resource to a file.
 */
public interface ImageEncoder {
    boolean encodeResource(Object resource, File file, Options options);

    int encodeMode(Options options);
}
