package com.evmeria.android.common.bean;

import java.util.HashMap;

/**
 * A parsed JSON object of the evmeria common library: keys to values (String, number, boolean,
 * nested BaseBean or ArrayList), with typed getters that tolerate absent or differently typed values.
 */
public class BaseBean extends HashMap<String, Object> {

	public BaseBean set(String key, Object value) {
		put(key, value);
		return this;
	}

	/** The key/value map itself. */
	public HashMap<String, Object> getDataMap() {
		return this;
	}

	public boolean containKey(String key) {
		return containsKey(key);
	}

	/** The value as text; "" when absent. */
	public String getStr(String key) {
		Object v = get(key);
		return v == null ? "" : String.valueOf(v);
	}

	public int getInt(String key) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		try {
			return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public long getLong(String key) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return v == null ? 0L : Long.parseLong(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public boolean getBoolean(String key) {
		Object v = get(key);
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		if (v == null) {
			return false;
		}
		String s = String.valueOf(v).trim();
		return "true".equalsIgnoreCase(s) || "1".equals(s);
	}
}
