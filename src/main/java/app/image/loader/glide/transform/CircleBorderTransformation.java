/*
 * A Glide transformation that circle-crops the image with TransformationUtils, then strokes a ring
 * onto that same cropped bitmap. equals, hashCode and updateDiskCacheKey all take the border width
 * and colour, so Glide's memory and disk caches keep separate entries for each border.
 */
package app.image.loader.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a circle and draws a ring of the given width and colour round it.
 */
public class CircleBorderTransformation extends BitmapTransformation {
    /**
     * Fixed class name; it prefixes the hash and the disk cache key.
     */
    private static final String ID = "app.image.loader.glide.transform.CircleBorderTransformation";

    private final int borderWidth;
    private final int borderColor;

    public CircleBorderTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The ring is drawn onto the cropped bitmap itself and that bitmap is returned.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // The shorter side is used so the ring fits a bitmap that isn't square.
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // A stroke is centred on its path, so the radius is pulled in by half the width: for a 100
        // px side and width 4 the radius is 48, the stroke covers 46 to 50 and its outer edge
        // meets the bitmap edge.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - borderWidth) / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBorderTransformation
                && ((CircleBorderTransformation) o).borderWidth == borderWidth
                && ((CircleBorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Different borders can share a hash, such as width 1 with colour 0 and width 0 with
        // colour 1000; equals tells them apart.
        return ID.hashCode() + borderWidth * 1000 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The "_" keeps keys distinct: width 1 with colour 23 gives "…1_23" and width 12 with
        // colour 3 gives "…12_3".
        messageDigest.update((ID + borderWidth + "_" + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
