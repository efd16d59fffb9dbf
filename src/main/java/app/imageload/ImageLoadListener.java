package app.imageload;

import android.graphics.Bitmap;

import app.image.ImageTarget;

/**
 * Hooks of a bitmap decode: the bounds were read, and the decode finished.
 */
public interface ImageLoadListener {
    void onImageLoaded(ImageTarget target, Bitmap bitmap);

    void onBoundsObtained();
}
