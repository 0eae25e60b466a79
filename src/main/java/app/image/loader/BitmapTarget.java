/*
 * Bitmap load callback: the loader starts Glide with context, passes the loaded bitmap to
 * onBitmap, and other drawables to onPlaceholder, which ignores them by default.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public abstract class BitmapTarget {

    public final Context context;

    public BitmapTarget(Context context) {
        this.context = context;
    }

    public void onPlaceholder(Drawable placeholder) {
    }

    public abstract void onBitmap(Bitmap bitmap);

}
