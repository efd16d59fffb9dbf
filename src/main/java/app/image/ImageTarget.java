package app.image;

import android.graphics.Bitmap;

/**
 * Takes a decoded bitmap.
 */
public interface ImageTarget {
    void setBitmap(Bitmap bitmap);
}
