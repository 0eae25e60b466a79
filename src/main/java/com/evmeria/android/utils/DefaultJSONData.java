/*
 * Lets a type fill itself from an org.json object or array and passes JSONException to the caller.
 */
package com.evmeria.android.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认解析json接口
 */
public interface DefaultJSONData {
	public void parse(JSONObject json) throws JSONException;

	public void parse(JSONArray json) throws JSONException;
}
