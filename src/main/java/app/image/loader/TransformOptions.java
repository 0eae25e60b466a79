/*
 * Shape settings for a request; the default type 0 adds no shape.
 */
package app.image.loader;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

public class TransformOptions {
    public int type;
    @ColorInt
    public int color;
    @Px
    public int radius;
    @Px
    public int[] padding;
}
