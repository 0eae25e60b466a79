/*
 * Builds Universal Image Loader display options and configures the global ImageLoader with them, a
 * disk cache directory and a file-name generator. The output of getDisplayImageOptions can be
 * passed as the options argument of initImageLoader.
 */
package com.evmeria.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

/**
 * Universal Image Loader set-up of the evmeria common library.
 */
public class ImageLoaderUtils {

	/**
	 * Options with the given placeholders (0 or less: none); cornerRadiusPx > 0 rounds the
	 * corners, fadeInMs > 0 fades the image in.
	 */
	public static DisplayImageOptions getDisplayImageOptions(boolean cache, int loadingRes, int emptyRes,
			int failRes, int cornerRadiusPx, int fadeInMs) {
		// One flag turns memory and disk caching on or off together; RGB_565 stores two bytes per
		// pixel and has no alpha.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.cacheInMemory(cache).cacheOnDisk(cache).bitmapConfig(Bitmap.Config.RGB_565);
		if (loadingRes > 0) b.showImageOnLoading(loadingRes);
		if (emptyRes > 0) b.showImageForEmptyUri(emptyRes);
		if (failRes > 0) b.showImageOnFail(failRes);
		// Rounded corners take precedence: a radius of 8 with fadeInMs 300 gives rounded corners
		// and no fade.
		if (cornerRadiusPx > 0) {
			b.displayer(new RoundedBitmapDisplayer(cornerRadiusPx));
		} else if (fadeInMs > 0) {
			b.displayer(new FadeInBitmapDisplayer(fadeInMs));
		}
		return b.build();
	}

	public static void initImageLoader(Context context, DisplayImageOptions options, File cacheDir,
			FileNameGenerator fileNameGenerator, boolean writeLogs) {
		ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(fileNameGenerator)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO);
		if (writeLogs) {
			b.writeDebugLogs();
		}
		ImageLoader.getInstance().init(b.build());
	}
}
