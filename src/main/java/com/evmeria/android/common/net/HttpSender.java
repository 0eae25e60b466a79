/*
 * Sends a prepared request through UrlConnectionExecutor, turns the answer into a Response and
 * sets its state, and also signs parameter maps and uploads files. Answers take a fixed path: the
 * status and body check, storing the raw text, decodeApiData, then parsing as a JSON object or
 * array. init supplies the key used for decryption and signing, so it has to run before requests
 * are sent. execute and uploadFile catch their errors and report them through the Response state
 * or a null result.
 */
package com.evmeria.android.common.net;

import android.content.Context;
import android.util.Base64;

import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.MD5Util;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * Transport under HttpTools: sends a prepared request, decodes the answer (AES with the seed key
 * unless it is clear JSON) and parses it into a Response; signs parameters and uploads files.
 * ("ConnKeep" and "ConnShort" both open a connection per call; HttpURLConnection keeps connections
 * alive by itself.)
 */
public class HttpSender {
	private static final String TAG = "HttpSender";
	private static final byte[] API_SEC_IV = "gcsbbisagoodfath".getBytes();

	protected String skey;
	protected Context context;

	protected void init(String skey, Context context) {
		this.skey = skey;
		this.context = context;
	}

	protected Response requestToParseConnShort(String method, HttpRequestBase request) {
		return execute(method, request);
	}

	protected Response requestToParseConnKeep(String method, HttpRequestBase request) {
		return execute(method, request);
	}

	private Response execute(String method, HttpRequestBase request) {
		Response response = new Response();
		// A null request yields a Response still in its initial ERROR_UNKNOWN state.
		if (request == null) {
			return response;
		}
		try {
			HttpResponse httpResponse = UrlConnectionExecutor.execute(request);
			int code = httpResponse.getStatusLine().getStatusCode();
			HttpEntity entity = httpResponse.getEntity();
			String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
			// Any status of 300 or above, or an answer without a body, counts as a server error
			// before decoding is tried.
			if (code >= 300 || body == null) {
				response.status = ResponseState.ERROR_SERVER;
				return response;
			}
			response.setEncryptStr(body);
			String json = decodeApiData(body);
			response.setJsonStr(json);
			// Text that is neither an object nor an array ends up as ERROR_SERVER, and so does the
			// "" that decodeApiData returns on failure.
			if (json.startsWith("{")) {
				JSONObject obj = new JSONObject(json);
				response.parse(obj);
				// A top-level "code" of -1011 marks the token as invalid; a missing code reads as
				// 0 and counts as normal.
				response.status = obj.optInt("code") == -1011 ? ResponseState.ERROR_TOKEN_INVALIDATE : ResponseState.NORMAL;
			} else if (json.startsWith("[")) {
				response.parse(new JSONArray(json));
				response.status = ResponseState.NORMAL;
			} else {
				response.status = ResponseState.ERROR_SERVER;
			}
		} catch (Exception e) {
			// Every exception here, from parsing JSON as well as from I/O, is reported as
			// ERROR_NETWORK.
			LogUtils.e(TAG, method + ": " + e);
			response.status = ResponseState.ERROR_NETWORK;
		}
		return response;
	}

	protected String decodeApiData(String data) {
		if (data == null || data.length() == 0) {
			return "";
		}
		// A leading byte-order mark would stop the "{" or "[" test from recognising clear JSON.
		if (data.charAt(0) == '\uFEFF') {
			data = data.substring(1);
		}
		if (ApiSecUtil.isClearText(data)) {
			return data.trim();
		}
		byte[] decoded;
		try {
			// The body is Base64 text of AES/CBC cipher bytes; malformed Base64 and a failed
			// decryption both give "".
			decoded = ApiSecUtil.decrypt(skey.getBytes(), API_SEC_IV, Base64.decode(data, 0));
		} catch (IllegalArgumentException e) {
			return "";
		}
		return decoded == null ? "" : new String(decoded).trim();
	}

	/** MD5 of the sorted parameters ("k=v" joined by "&") followed by the key. */
	protected String getPramasSign(TreeMap<String, String> params) {
		// Keys are walked in TreeMap order: {b=2, a=1} yields "a=1&b=2" followed by the key, and
		// an empty map signs the key alone.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		sb.append(skey);
		return MD5Util.getMD5String(sb.toString());
	}

	/** Posts the file as multipart form data to HttpTools.API_POST; returns the answer text or null. */
	protected String uploadFile(Map<String, String> params, File file, String filename, String field) {
		// The current time in the boundary gives each upload its own separator.
		String boundary = "----ilisten" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HttpTools.API_POST).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					out.writeBytes("--" + boundary + "\r\n");
					out.writeBytes("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
					// Values are sent as UTF-8, and a null value is written as the text "null".
					out.write(String.valueOf(e.getValue()).getBytes("UTF-8"));
					out.writeBytes("\r\n");
				}
			}
			out.writeBytes("--" + boundary + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + filename + "\"\r\n\r\n");
			byte[] buf = new byte[4096];
			int len;
			InputStream in = new FileInputStream(file);
			try {
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				in.close();
			}
			// The closing boundary carries two trailing dashes, which ends the multipart body.
			out.writeBytes("\r\n--" + boundary + "--\r\n");
			out.flush();
			out.close();
			// An error status makes getInputStream throw, so the upload returns null in that case.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((len = is.read(buf)) > 0) {
				bos.write(buf, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			LogUtils.e(TAG, "uploadFile: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
