package com.evmeria.android.common.net;

import com.evmeria.android.common.bean.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an API answer (an object or an array) into a BaseBean.
 */
public interface DefaultJSONData {
	void parse(JSONObject json) throws JSONException;

	void parse(JSONArray json) throws JSONException;

	BaseBean getMap();
}
