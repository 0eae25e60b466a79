/*
 * Tells whether a char sequence or a collection is null or has no elements.
 */
package com.evmeria.android.utils;

import java.util.Collection;

/**
 * Null-or-empty checks.
 */
public class NullUtil {
	public static boolean isNullOrEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}
}
