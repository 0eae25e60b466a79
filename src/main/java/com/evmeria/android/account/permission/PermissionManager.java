/*
 * Tracks, per audio id, whether the current user may download it, using an in-memory map, a local
 * authorization table and two server calls. isAuthorized checks the map first, then the table, and
 * returns one of three codes; getAuthorizedAndCheck starts a server check when the answer is still
 * unknown. getAuthorInfo replaces the user's stored authorizations with the server's list, while
 * getCanDownloadByAudioId checks one audio chapter by chapter and records the outcome. A separate
 * set holds ids frozen during a client payment, and canPay is false while an id is in it.
 */
package com.evmeria.android.account.permission;

import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.ilisten.db.AuthorizeDBHelper;
import com.evmeria.android.utils.AudioUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionManager {
	public static final String NAME = "com.evmeria.android.account.business.PermissionManager";
	public static final String CAN_DOWNLOAD_DEADLINE = "__can_download_deadline";
	public static final String DEMO_PLAY_TAG = "__demo_play";
	
	/**
	 * Only the two definite codes, 0 and 1, skip the network; 2 or any other value needs a server
	 * check.
	 */
	public static boolean needCheckPermissionFromNet(int checkCode){
		if(checkCode == AUDIOID_UN_CANDOWNLOAD || checkCode == AUDIOID_CANDOWNLOAD){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Codes stored in userAuthorMap and returned by isAuthorized; only 0 and 1 are ever put into
	 * the map.
	 */
	public static final int AUDIOID_UN_CANDOWNLOAD = 0;
	public static final int AUDIOID_CANDOWNLOAD = 1;
	public static final int AUDIOID_UNCHECK_OR_CHECKERROR = 2;
	
	/**
	 * Scratch copy refilled from userAuthorMap on every getAuthorMap call, so a reference returned
	 * earlier changes underneath its holder.
	 */
	private static Map<String, Integer> authorMap = new HashMap<String, Integer>();//getAuthorMap返回的
	/**
	 * Live codes keyed by audio id; as a ConcurrentHashMap it rejects null keys, so a null id
	 * makes put or containsKey throw.
	 */
	private static Map<String, Integer> userAuthorMap = new ConcurrentHashMap<String, Integer>();
	
	/**
	 * Each call clears and copies the whole live map, so isAuthorized pays one full copy per
	 * lookup it makes.
	 */
	private static Map<String, Integer> getAuthorMap(){
		authorMap.clear();
		authorMap.putAll(userAuthorMap);
		return authorMap;
	}
	public static Map<String, Integer> getUserAuthorMap(){
		return userAuthorMap;
	}
	
	private static Set<String> clientPaiedSet = new HashSet<String>();  //客户端支付处理
	
	public static final String USER_AUTHOR_TYPE = "1";
	/**
	 * Local type-1 data is cleared before the request goes out; on success each obj_id in authlist
	 * is written to the table and marked CANDOWNLOAD in the map.
	 */
	public static void getAuthorInfo() {
		PermissionManager.clearAuthorInfo("before_getAuthorInfo");
		String deviceId = MyApplication.getInstances().getDeviceId_2();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", MyApplication.getInstances().getToken());
		MyApplication.getInstances().getHttpTools().requestToParse("biz.getUserAuthList", params, new HttpTools.RequestCallback() {
			@Override
			public void success(Response response) {
				super.success(response);
				BaseBean resultMap = response.getMap();
				// Only retcode "0" is applied; any other code, like the error callback, leaves the
				// data cleared.
				if("0".equals(resultMap.getStr("retcode")))
				{
					// authlist is first checked as a non-empty string and then read as a list of
					// beans.
					if(!StringUtils.isEmpty(resultMap.getStr("authlist"))) {
						ArrayList<BaseBean> data = (ArrayList<BaseBean>) resultMap.get("authlist");
						if(data!=null && data.size()>0) {
							for(BaseBean bean:data) {
								String audioId = bean.getStr("obj_id");
								AuthorizeDBHelper.addAuthorizedAudio(MyApplication.getInstances(), audioId, USER_AUTHOR_TYPE);
								// Leaves an entry already at CANDOWNLOAD as it is; the end state
								// matches a plain put.
								if(!PermissionManager.getUserAuthorMap().containsKey(audioId) || PermissionManager.getUserAuthorMap().get(audioId) != PermissionManager.AUDIOID_CANDOWNLOAD) {
									PermissionManager.getUserAuthorMap().put(audioId, PermissionManager.AUDIOID_CANDOWNLOAD);
								}
							}
						}
					}
				}
			}

			@Override
			public void error(ResponseState state, String info) {
				super.error(state, info);
			}
		});
	}
	
	public static void clearAuthorInfo(String origin) {
		AuthorizeDBHelper.getAuthorIdsByType(MyApplication.getInstances(), USER_AUTHOR_TYPE);
		AuthorizeDBHelper.deleteAuthorizedAudioByType(MyApplication.getInstances(), USER_AUTHOR_TYPE);
		// Drops every cached code, including UN_CANDOWNLOAD entries set by checks or setAuthorize.
		getUserAuthorMap().clear();
	}
	
	private static void clearAuthorInfoById(String audioId) {
		if(getUserAuthorMap().containsKey(audioId)){
			getUserAuthorMap().remove(audioId);
		}
	}
	
	
	/**
	 * A null bean counts as not authorized, and no server check starts.
	 */
	public static boolean getAuthorizedAndCheck(BaseBean audioDetailBean) {
		if(audioDetailBean == null)
			return false;
		String audioId = AudioUtil.getAudioId(audioDetailBean);
		return getAuthorizedAndCheck(audioId);
	}
	/**
	 * Returns true only for a known CANDOWNLOAD; a cached 0 returns false at once. Any other code
	 * also returns false but starts an asynchronous check, so a later call can see its stored
	 * result.
	 */
	public static boolean getAuthorizedAndCheck(String audioId) {
		int result = isAuthorized(audioId);
		if(result != AUDIOID_CANDOWNLOAD){
			if(result == 0){//直接就能确定是 AUDIOID_UN_CANDOWNLOAD
				return false;
			}
			getCanDownloadByAudioId(audioId, new ICandownloadByAudioId(){

				@Override
				public void onUnCanDownload(String audioIdStr,
						String chapterIdStr) {
					LogUtils.i("AudioListenDetailActivity.getCanDownloadByAudioId",
							"audioIdStr:" + audioIdStr
									+ ", 获取权限:不能下载！");
				}

				@Override
				public void onError(String audioIdStr) {
					LogUtils.e("AudioListenDetailActivity.getCanDownloadByAudioId",
							"audioIdStr:" + audioIdStr
									+ ", 获取权限error！");
				}

				@Override
				public void onCanDownload(String audioIdStr, ArrayList<CanDownloadInfo> chapterAuth) {
					//刷新listView
					EventService.getInstance().onUpdateEvent(new EventArgs(EventTypes.COMMENT_LIST_NOTIFY));
					
					LogUtils.i("AudioListenDetailActivity.getCanDownloadByAudioId",
							"audioIdStr:" + audioIdStr
									+ ", 获取权限:可以下载！");
				}});
			return false;
		}
		return true;
	}
	
	/**
	 * Asynchronous; on each branch of the response handling, the listener, if given, gets exactly
	 * one call.
	 */
	public static void getCanDownloadByAudioId(final String audioIdStr,
			final ICandownloadByAudioId iCandownloadByAudioId) {	
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("audio_id", audioIdStr);
		HttpTools httpTools = MyApplication.getInstances().getHttpTools();
		httpTools.requestToParse("biz.checkAudioDownloadAuth",
				params, new HttpTools.RequestCallback() {
					@Override
					public void success(Response response) {
						if(response == null){
							LogUtils.e("getCanDownloadByAudioId.RequestCallback.success", audioIdStr + ":response == null");
							if (iCandownloadByAudioId != null) {
								iCandownloadByAudioId.onError(audioIdStr);
							}
							return;
			
						}

						String result = response.getJsonStr();
						if (TextUtils.isEmpty(result)) {
							LogUtils.e("getCanDownloadByAudioId.RequestCallback.success", audioIdStr + ":result isEmpty");
							if (iCandownloadByAudioId != null) {
								iCandownloadByAudioId.onError(audioIdStr);
							}
							return;
						}
						JSONObject json;
						try {
							json = new JSONObject(result.trim());
							// retcode is compared as a string, so a missing retcode yields "" and
							// counts as failure.
							if (!"0".equals(json.optString("retcode"))) {
								LogUtils.e("getCanDownloadByAudioId.RequestCallback.success", audioIdStr + ":retcode != 0");
								if (iCandownloadByAudioId != null) {
									iCandownloadByAudioId.onError(audioIdStr);
								}
								return;
							}
							
							
							JSONArray jsonArray = json.optJSONArray("chapters_auth");
							if (jsonArray == null || jsonArray.length() == 0) {
								LogUtils.e("getCanDownloadByAudioId.RequestCallback.success", audioIdStr + ":jsonArray == null || jsonArray.length() == 0");
								if (iCandownloadByAudioId != null) {
									iCandownloadByAudioId.onError(audioIdStr);
								}
								return;
							}
							int length = jsonArray.length();
							ArrayList<CanDownloadInfo> arrayList = new ArrayList<CanDownloadInfo>();
							for(int i = 0; i< length; i++){
								JSONObject jObject = jsonArray.optJSONObject(i);
								CanDownloadInfo info = CanDownloadInfo.getCanDownloadInfoByJSONObject(jObject);
								
								LogUtils.i("getCanDownloadByAudioId.RequestCallback.success", audioIdStr + ":jObject("+i+")=" + info);
								// An entry that isn't an object or lacks is_free or is_auth is
								// skipped, not treated as an error.
								if(info == null){
									//数据不可用
								}else{
									arrayList.add(info);
									// The first blocked chapter ends the check: the audio is
									// marked UN_CANDOWNLOAD in the map only, not the table, and
									// later chapters are never parsed. Example: entries allowed,
									// blocked, allowed give onUnCanDownload with the second
									// chapter's id.
									if(!info.canDownload()){
										if(!getUserAuthorMap().containsKey(audioIdStr) || getUserAuthorMap().get(audioIdStr) != AUDIOID_UN_CANDOWNLOAD){
											getUserAuthorMap().put(audioIdStr, AUDIOID_UN_CANDOWNLOAD);
										}
										LogUtils.i("getCanDownloadByAudioId.RequestCallback.success", audioIdStr + ":!info.canDownload()");
										if (iCandownloadByAudioId != null) {
											iCandownloadByAudioId.onUnCanDownload(audioIdStr, info.chapterId);
										}
										return;
									}
								}
							}
							// Reached when every entry failed to parse, so a non-empty array with
							// no usable entries still counts as an error.
							if(arrayList == null || arrayList.size() == 0){
								LogUtils.e("getCanDownloadByAudioId.RequestCallback.success", audioIdStr + ":arrayList == null || arrayList.size() == 0");
								if (iCandownloadByAudioId != null) {
									iCandownloadByAudioId.onError(audioIdStr);
								}
								return;
							}else{
								LogUtils.i("getCanDownloadByAudioId.RequestCallback.success", audioIdStr + ":onCanDownload");
								// Only the allowed outcome is written to the table;
								// clearAuthorInfo removes it again with the other type-1 rows.
								AuthorizeDBHelper.addAuthorizedAudio(MyApplication.getInstances(), audioIdStr, USER_AUTHOR_TYPE);
								if(!getUserAuthorMap().containsKey(audioIdStr) || getUserAuthorMap().get(audioIdStr) != AUDIOID_CANDOWNLOAD){
									getUserAuthorMap().put(audioIdStr, AUDIOID_CANDOWNLOAD);
								}
								
								if (iCandownloadByAudioId != null) {
									iCandownloadByAudioId.onCanDownload(audioIdStr, arrayList);
								}
								return;
							}
						} catch (JSONException e) {
							LogUtils.e("getCanDownloadByAudioId.RequestCallback.success", audioIdStr + ":JSONException");
							if (iCandownloadByAudioId != null) {
								iCandownloadByAudioId.onError(audioIdStr);
							}
							return;
						}
					}

					@Override
					public void error(ResponseState state, String info) {
						LogUtils.e("getCanDownloadByAudioId.RequestCallback.error", audioIdStr + ":net error");
						
						if (iCandownloadByAudioId != null) {
							iCandownloadByAudioId.onError(audioIdStr);
						}
						return;
					}
				});
	
	}
	
	
	public static int isAuthorized(int audio_id) {
		return isAuthorized(String.valueOf(audio_id));
	}
	/**
	 * Lookup order: a map value of 1 or 0 is returned as is. Otherwise the table answers: 1 is
	 * cached in the map and returned as 1, while 0 or any other value becomes 2. The table never
	 * yields 0, so a refusal is only known from memory.
	 */
	public static int isAuthorized(String audioId) {
		int retCode = AUDIOID_UNCHECK_OR_CHECKERROR;
		if(getAuthorMap().containsKey(audioId)){
			if(getAuthorMap().get(audioId) == AUDIOID_CANDOWNLOAD){
				retCode = AUDIOID_CANDOWNLOAD;
				return retCode;
			}else if(getAuthorMap().get(audioId) == AUDIOID_UN_CANDOWNLOAD){
				retCode = AUDIOID_UN_CANDOWNLOAD;
				return retCode;
			}
		}
		retCode = AuthorizeDBHelper.isAuthorized(MyApplication.getInstances(), audioId);
		if(retCode == 0){
			retCode = AUDIOID_UNCHECK_OR_CHECKERROR;
		}else if(retCode == 1){
			getUserAuthorMap().put(audioId, AUDIOID_CANDOWNLOAD);
			retCode = AUDIOID_CANDOWNLOAD;
		}else{
			retCode = AUDIOID_UNCHECK_OR_CHECKERROR;
		}
		return retCode;
	}
	public static int isAuthorized(BaseBean audioDetailBean) {
		String audio_id = AudioUtil.getAudioId(audioDetailBean);
		return isAuthorized(audio_id);
	}
	
	/**
	 * Drops the cached code, then records UN_CANDOWNLOAD only if isAuthorize is 0 and a user is
	 * logged in. Any other value leaves the audio uncached, so the next isAuthorized falls back to
	 * the table.
	 */
	public static void setAuthorize(BaseBean audioDetailBean
			, int isAuthorize) {
		//删除老的获取权限信息
		String audioId = AudioUtil.getAudioId(audioDetailBean);
		clearAuthorInfoById(audioId);
		
		//添加最新的获取权限信息
		if(isAuthorize == 0){
			if(MyApplication.getInstances().isUserLogin() &&
					(!getUserAuthorMap().containsKey(audioId) || getUserAuthorMap().get(audioId) != AUDIOID_UN_CANDOWNLOAD)){
				getUserAuthorMap().put(audioId, AUDIOID_UN_CANDOWNLOAD);
			}
		}
	}

	public static boolean canPay(String id) {
		return !clientPaiedSet.contains(id);
	}
	
	/**
	 * Returns false if the id was already frozen, letting callers detect a duplicate payment
	 * attempt.
	 */
	public static boolean freezeGoods(String id) {
		return clientPaiedSet.add(id);
	}
	
	/**
	 * Returns false if the id was not frozen; afterwards canPay is true for it.
	 */
	public static boolean releaseGoods(String id) {
		return clientPaiedSet.remove(id);
	}

	
}
