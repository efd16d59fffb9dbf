package app.decode;

import java.io.IOException;

/**
 * The read error of an image stream, if one happened.
 */
public final class ImageLoadResult {
    public IOException error;
}
