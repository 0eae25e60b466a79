/*
 * Static holder; ImageRequest.Builder.into loads through its loader field, which must be set
 * beforehand.
 */
package app.image.loader;

public class ImageLoaderHolder {
    public static ImageLoaderHolder instance = new ImageLoaderHolder();

    public static ImageLoaderHolder getInstance() {
        return instance;
    }

    public ImageLoader loader;
    public LoadOptions options;
}
