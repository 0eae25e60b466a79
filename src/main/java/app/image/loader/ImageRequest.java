/*
 * Describes one image load. The nested Builder collects a resource id or url, target size,
 * placeholder, fade, shape transform and memory-cache flag. build() copies these into an
 * ImageRequest, while into() copies them and hands the request straight to the loader in
 * ImageLoaderHolder, which configures Glide from these public fields.
 */
package app.image.loader;

import android.graphics.Point;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

public class ImageRequest {

    /**
     * Drawable resource id. The Builder's default of -1 is not positive, so no rounded placeholder
     * thumbnail is built.
     */
    public int placeholderId;
    /**
     * When positive, the ImageView load uses it instead of url; the url constructor leaves it at
     * 0.
     */
    public int resourceId;

    public String url;
    public Point size;
    public int fadeDuration;
    public TransformOptions transform;
    public boolean useMemoryCache;

    /**
     * Copies fields one by one. transform is the Builder's own TransformOptions object, so later
     * radius, radii or circleCrop calls on the Builder also change requests it already built.
     */
    private ImageRequest(Builder builder) {
        url = builder.url;
        resourceId = builder.resourceId;
        size = builder.size;
        placeholderId = builder.placeholderId;
        fadeDuration = builder.fadeDuration;
        transform = builder.transform;
        useMemoryCache = builder.useMemoryCache;
    }

    /**
     * With no size set, both getters return 0, which the loader turns into an original-size
     * override.
     */
    public int getHeight() {
        return size != null ? size.y : 0;
    }

    public int getWidth() {
        return size != null ? size.x : 0;
    }

    public static class Builder {
        public String url;
        public int resourceId;
        public Point size;
        public boolean crossFade;
        public int fadeDuration;
        public int placeholderId = -1;
        public TransformOptions transform = new TransformOptions();
        public boolean useMemoryCache = true;

        public Builder(@DrawableRes int resourceId) {
            this.resourceId = resourceId;
        }

        public Builder(@NonNull String url) {
            this.url = url;
        }

        public Builder size(int width, int height) {
            size = new Point(width, height);
            return this;
        }

        /**
         * Puts the same radius on all four corners: radius(8) gives padding {8,8,8,8}, which the
         * loader draws as CornerType.ALL.
         */
        public Builder radius(@Px int radius) {
            transform.type = 20;
            transform.padding = new int[]{radius, radius, radius, radius};
            return this;
        }

        /**
         * The argument order fixes the padding order the loader reads: index 0 top-left, 1
         * top-right, 2 bottom-right, 3 bottom-left.
         */
        public Builder radii(@Px int topLeft, @Px int topRight, @Px int bottomRight, @Px int bottomLeft) {
            transform.type = 20;
            transform.padding = new int[]{topLeft, topRight, bottomRight, bottomLeft};
            return this;
        }

        public Builder placeholder(@DrawableRes int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder setPlaceholderId(@DrawableRes int placeholderId) {
            return placeholder(placeholderId);
        }

        public Builder setUseMemoryCache(boolean useMemoryCache) {
            this.useMemoryCache = useMemoryCache;
            return this;
        }

        /**
         * A circle with a border of borderWidth pixels in borderColor (type 11).
         */
        public Builder circleCrop(@Px int borderWidth, int borderColor) {
            transform.type = 11;
            transform.radius = borderWidth;
            transform.color = borderColor;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }

        /**
         * Each call builds a fresh request and starts loading at once through
         * ImageLoaderHolder.instance.loader, which must not be null.
         */
        public void into(ImageView target) {
            ImageRequest req = new ImageRequest(this);
            ImageLoaderHolder.instance.loader.load(target, req);
        }

    }
}
