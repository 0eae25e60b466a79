/*
 * Converts org.json trees into BaseBean and ArrayList values by recursion: both public converters
 * pass every element through toValue, which calls back into them for nested containers. Each parse
 * call replaces the stored map instead of merging into it, so only the last answer parsed is kept.
 */
package com.evmeria.android.common.net;

import com.evmeria.android.common.bean.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Default JSON parser: objects become BaseBean, arrays ArrayList, other values stay as parsed.
 * An array answer is kept under the key "list".
 */
public class BasicHandler implements DefaultJSONData {
	public static final String KEY_LIST = "list";

	protected BaseBean map = new BaseBean();

	@Override
	public void parse(JSONObject json) throws JSONException {
		map = toBean(json);
	}

	@Override
	public void parse(JSONArray json) throws JSONException {
		map = new BaseBean();
		// Example: [1,{"a":null}] becomes a bean whose "list" entry holds 1 and a bean that maps
		// "a" to null.
		map.put(KEY_LIST, toList(json));
	}

	@Override
	public BaseBean getMap() {
		return map;
	}

	public static BaseBean toBean(JSONObject json) throws JSONException {
		BaseBean bean = new BaseBean();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			bean.put(k, toValue(json.get(k)));
		}
		return bean;
	}

	public static ArrayList<Object> toList(JSONArray arr) throws JSONException {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < arr.length(); i++) {
			list.add(toValue(arr.get(i)));
		}
		return list;
	}

	private static Object toValue(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			return toBean((JSONObject) v);
		}
		if (v instanceof JSONArray) {
			return toList((JSONArray) v);
		}
		// JSON null becomes a Java null rather than the JSONObject.NULL marker.
		if (v == JSONObject.NULL) {
			return null;
		}
		return v;
	}
}
