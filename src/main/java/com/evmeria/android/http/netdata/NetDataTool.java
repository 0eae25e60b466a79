/*
 * A single instance, made from the application context, reads the seed resource once, joins its
 * lines and keeps the resulting skey for every signature. post merges the parameters, signs and
 * encodes them, and hands the body to an AsyncHttpClient whose handler gets the answer.
 * saveApiCacheData only passes a response on to ApiCacheUtil.
 */
package com.evmeria.android.http.netdata;

import android.content.Context;
import android.util.Base64;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.SignUtil;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.http.AsyncHttpClient;
import com.evmeria.android.http.GetNetDataResponseHandler;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.utils.ApiCacheUtil;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.SkeyUtil;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Asynchronous API calls answered through a GetNetDataResponseHandler: the parameters with the
 * common ones, the method, a timestamp and the signature go as Base64 JSON to the API address of
 * HttpTools. The key is made from the seed resource like the one of HttpTools.
 */
public class NetDataTool {
	private static final String CONTENT_TYPE = "text/xml";
	private static NetDataTool instance;

	private final AsyncHttpClient client = new AsyncHttpClient();
	private final ApiCacheUtil apiCache = new ApiCacheUtil();
	private final String skey;

	private NetDataTool(Context context) {
		StringBuilder buff = new StringBuilder();
		String seed = FileUtil.readFileContent(context.getResources().openRawResource(R.raw.seed_3007));
		if (seed != null) {
			// Line breaks are dropped, so the seed is used as one unbroken string.
			for (String line : seed.split("\n")) {
				buff.append(line);
			}
		}
		skey = SkeyUtil.getSkey(buff.toString());
	}

	public static synchronized NetDataTool getNetDataTool(Context context) {
		if (instance == null) {
			instance = new NetDataTool(context.getApplicationContext());
		}
		return instance;
	}

	public String getSkey() {
		return skey;
	}

	public void post(String method, Map<String, String> params, GetNetDataResponseHandler handler) {
		TreeMap<String, String> send = new TreeMap<String, String>();
		Map<String, String> common = MyApplication.getInstances().getHttpTools().getCommonPramas();
		if (common != null) {
			send.putAll(common);
		}
		if (params != null) {
			// Call parameters are added after the common ones, so they override a common value
			// with the same key.
			send.putAll(params);
		}
		// method, timestamp and sign are set last, so no parameter can replace them. The signature
		// covers every other entry, method and timestamp included.
		send.remove("_method");
		send.put("method", method);
		send.put("timestamp", String.valueOf(System.currentTimeMillis()));
		send.put("sign", SignUtil.getSignature(send, skey));
		// Base64.DEFAULT wraps the encoded text with line breaks.
		String data = Base64.encodeToString(new JSONObject(send).toString().getBytes(), Base64.DEFAULT);
		// The handler gets the caller's own parameters, without the common ones or the signature.
		handler.setMethodAndParams(method, params);
		client.post(MyApplication.getContext(), HttpTools.API_POST, new ByteArrayEntity(data.getBytes()), CONTENT_TYPE, handler);
	}

	public boolean saveApiCacheData(String method, Map<String, String> params, String response) {
		return apiCache.saveCache(method, params, response);
	}
}
