/*
 * Holds global load settings. The Builder starts with the given loader, offset and limit at -1 and
 * enabled false; build() copies these values, and only limit is final afterwards.
 */
package app.image.loader;

/**
 * 图片加载全局
 */
public class LoadOptions {

    public ImageLoader loader;
    public long offset;

    public String tag;
    public final long limit;
    public boolean enabled;

    private LoadOptions(Builder builder) {
        loader = builder.loader;
        offset = builder.offset;
        tag = builder.tag;
        limit = builder.limit;
        enabled = builder.enabled;
    }

    public static class Builder {
        public ImageLoader loader;
        public long offset = -1;
        public String tag;
        public long limit = -1;
        public boolean enabled = false;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public LoadOptions build() {
            return new LoadOptions(this);
        }

    }

}
