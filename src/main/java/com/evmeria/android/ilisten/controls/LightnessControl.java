package com.evmeria.android.ilisten.controls;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness: the activity window's own brightness (0..1, or -1 to follow the system) and
 * the system's automatic brightness mode (changing it needs the WRITE_SETTINGS grant; without it
 * the mode stays as it is).
 */
public class LightnessControl {

	public static void setLightnessForActivity(Activity activity, float lightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = lightness;
		activity.getWindow().setAttributes(lp);
	}

	public static boolean isAutoBrightness(Context context) {
		try {
			return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
					== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			return false;
		}
	}

	public static void startAutoLightness(Context context) {
		setMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	public static void stopAutoLightness(Context context) {
		setMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	private static void setMode(Context context, int mode) {
		try {
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (SecurityException ignored) {
		}
	}
}
