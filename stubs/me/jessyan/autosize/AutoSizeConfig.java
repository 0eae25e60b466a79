/*
 * Stand-in for AndroidAutoSize (me.jessyan:autosize), which no registry serves: only the members
 * this app calls. Holds the screen size that adaptation is based on.
 */
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private int screenWidth;
    private int screenHeight;
    /**
     * This stub fixes the design size at 360 by 640 dp, while AndroidAutoSize reads it from the
     * manifest meta-data design_width_in_dp and design_height_in_dp.
     */
    private int designWidthInDp = 360;
    private int designHeightInDp = 640;
    private float initDensity;
    private int initDensityDpi;
    private float initScaledDensity;
    private onAdaptListener onAdaptListener;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public void setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
    }

    float getInitDensity() {
        return initDensity;
    }

    int getInitDensityDpi() {
        return initDensityDpi;
    }

    float getInitScaledDensity() {
        return initScaledDensity;
    }

    boolean isInitialized() {
        return initDensity > 0;
    }

    void init(android.util.DisplayMetrics metrics) {
        if (initDensity == 0) {
            initDensity = metrics.density;
            initDensityDpi = metrics.densityDpi;
            initScaledDensity = metrics.scaledDensity;
        }
        if (screenWidth == 0) {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }
}
