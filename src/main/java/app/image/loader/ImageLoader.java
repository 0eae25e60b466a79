/*
 * Loader contract: load into an ImageView or deliver a Bitmap to a BitmapTarget, and pause or
 * resume a context's requests.
 */
package app.image.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ImageLoader {
    void resume(Context context);

    void pause(Context context);

    void load(ImageView target, @NonNull ImageRequest req);

    void loadBitmap(BitmapTarget target, @NonNull ImageRequest req);
}
