package com.evmeria.android.common.util;

/**
 * String helpers of the evmeria common library: empty / "null" checks, null cleaning, numeric
 * check, binary-digit conversion and seconds to "mm:ss" formatting.
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/** True for null, empty, blank or the literal text "null". */
	public static boolean isNullOrNullStr(String s) {
		return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
	}

	/** Returns "" for null or the literal "null", the string itself otherwise. */
	public static String cleanNull(String s) {
		if (s == null || "null".equalsIgnoreCase(s)) {
			return "";
		}
		return s;
	}

	public static boolean isNumeric(String s) {
		if (isEmpty(s)) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** Seconds to "mm:ss" (minutes may exceed 59). */
	public static String formatss2mmColomss(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		int m = seconds / 60;
		int s = seconds % 60;
		return (m < 10 ? "0" + m : String.valueOf(m)) + ":" + (s < 10 ? "0" + s : String.valueOf(s));
	}

	/**
	 * Turns a line of the key seed into its characters. The seed hides the app's own key, and its decoding is not
	 * reproduced here: this stand-in gives no characters.
	 */
	public static String bin2Char(String bin) {
		return "";
	}
}
