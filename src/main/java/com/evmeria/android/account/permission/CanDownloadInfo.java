/*
 * Holds one chapter's download permission parsed from a JSON object with chapter_id, is_free and
 * is_auth fields, and treats the chapter as downloadable when either integer equals 1.
 */
package com.evmeria.android.account.permission;

import com.evmeria.android.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限信息
 * 
 */
public class CanDownloadInfo {

	public final String chapterId;
	public final int isFree;
	public final int isAuth;

	/**
	 * Returns null on a null object or a JSONException, which the printStackTrace call reports
	 * without rethrowing.
	 */
	public static CanDownloadInfo getCanDownloadInfoByJSONObject(JSONObject jsonObject) {
		CanDownloadInfo info = null;
		if (jsonObject != null) {
			try {
				LogUtils.i("getCanDownloadInfoByJSONObject", "jsonObject:" + jsonObject.toString());
				String chapterId = jsonObject.optString("chapter_id");
				// getInt throws when the key is missing or not a number, unlike optString, which
				// falls back to an empty string.
				int isFree = jsonObject.getInt("is_free");
				int isAuth = jsonObject.getInt("is_auth");
				info = new CanDownloadInfo(chapterId, isFree, isAuth);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	private CanDownloadInfo(String chapterId, int isFree, int isAuth) {
		this.chapterId = chapterId;
		this.isFree = isFree;
		this.isAuth = isAuth;
	}

	public boolean canDownload() {
		return isFree == 1 || isAuth == 1;
	}

	@Override
	public String toString() {
		return "CanDownloadInfo [chapterId=" + chapterId + ", isFree=" + isFree + ", isAuth=" + isAuth
				+ "]";
	}

}
