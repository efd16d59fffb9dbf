package bitmaps;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Glide's bitmap resource, built pool first.
 */
public final class BitmapResource extends com.bumptech.glide.load.resource.bitmap.BitmapResource {
    public BitmapResource(BitmapPool pool, Bitmap bitmap) {
        super(bitmap, pool);
    }
}
