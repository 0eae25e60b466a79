/*
 * Manages the baby's head image kept in user preferences. getBabyHeadImg downloads the image named
 * by "kid_head_from_net" on a new thread into Constant.CACHEDIR_USER and stores the file's path as
 * "kid_header"; showBabyHeadImg later decodes that file and shows it through toRoundBitmap,
 * falling back to a default drawable chosen by "kid_sex".
 */
package com.evmeria.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Baby head image helpers: round crop, the local head file, and the default head by sex.
 */
public class ImageUtils {

	public static boolean fileIsExists(String path) {
		// A null, empty or missing path gives false.
		return path != null && path.length() > 0 && new File(path).exists();
	}

	/** Shows the stored head image, or the default head for the baby's sex. */
	public static void showBabyHeadImg(Context context, ImageView iv) {
		String path = UserInfoPreferenceUtil.getValue("kid_header", "");
		if (fileIsExists(path)) {
			Bitmap b = BitmapFactory.decodeFile(path);
			// decodeFile returns null for a file that is not a decodable image, which also falls
			// through to the default head.
			if (b != null) {
				iv.setImageBitmap(toRoundBitmap(b));
				return;
			}
		}
		// Only the character 女 picks the girl's default; any other value, empty included, gets the
		// other drawable.
		iv.setImageResource("女".equals(UserInfoPreferenceUtil.getValue("kid_sex", ""))
				? R.drawable.default_header_girl_middle : R.drawable.default_header_middle);
	}

	/**
	 * Downloads the head image named by "kid_head_from_net" on a background thread into the user
	 * directory and stores its path as "kid_header".
	 */
	public static void getBabyHeadImg() {
		final String url = UserInfoPreferenceUtil.getValue("kid_head_from_net", "");
		if (url == null || !url.startsWith("http")) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream in = null;
				FileOutputStream fos = null;
				try {
					File dir = new File(Constant.CACHEDIR_USER);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// Naming by the URL's hash makes repeated downloads of one URL overwrite the
					// same file.
					File out = new File(dir, "kid_header_" + Math.abs(url.hashCode()) + ".png");
					conn = (HttpURLConnection) new URL(url).openConnection();
					in = conn.getInputStream();
					fos = new FileOutputStream(out);
					byte[] buf = new byte[4096];
					int len;
					while ((len = in.read(buf)) > 0) {
						fos.write(buf, 0, len);
					}
					fos.close();
					in.close();
					// The path is stored only after the whole body was written; an exception on
					// the way skips this and keeps the old value.
					UserInfoPreferenceUtil.setValue("kid_header", out.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/** A circular crop of the bitmap's centred square. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int size = Math.min(w, h);
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The centred square of the source: a 300x200 bitmap gives size 200 and src from (50,0) to
		// (250,200).
		Rect src = new Rect((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
		canvas.drawBitmap(bitmap, src, new Rect(0, 0, size, size), paint);
		return out;
	}
}
