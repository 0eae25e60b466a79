package com.evmeria.android.common.net;

/**
 * A parsed API answer with its state, the raw (possibly encrypted) text, the decoded JSON text and
 * the time it was fetched or cached.
 */
public class Response extends BasicHandler {
	public ResponseState status = ResponseState.ERROR_UNKNOWN;
	private String encryptStr;
	private String jsonStr;
	private long time;

	public boolean success() {
		return status == ResponseState.NORMAL;
	}

	public boolean isHasData() {
		return map != null && !map.isEmpty();
	}

	public String getStr(String key) {
		return map.getStr(key);
	}

	public boolean containKey(String key) {
		return map.containsKey(key);
	}

	public String getEncryptStr() {
		return encryptStr;
	}

	public void setEncryptStr(String encryptStr) {
		this.encryptStr = encryptStr;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
