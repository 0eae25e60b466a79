/*
 * Reports user actions to a remote service: sharing an audio or product, creating a scene, adding
 * audio to a scene and deleting a standard scene. Each public event method first returns early
 * when the application reports itself offline. It then builds a sorted TreeMap of request
 * parameters on the caller's thread, including the stored user token. Finally it hands a task to
 * the shared executor that calls requestToParse with either aps.userDoAction or aps.eventLog. The
 * map is not changed after submission, so the worker reads it exactly as built.
 */
package com.evmeria.android.utils;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.dao.OneScene;

import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class APSStatistics {
	/**
	 * Because the work queue is unbounded, the pool never grows past its single core thread, so
	 * queued reports are sent one at a time in submission order.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 3, System.currentTimeMillis(),
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

	public static void sendEventLog(String key, String eventType, String objType, String objId) {
	}

	/**
	 * 发送事件
	 * 
	 * @param objId
	 * @param tag
	 */
	public static void event_shareAudio(String objId, String tag) {
		if (!MyApplication.getInstances().isOnline(false))
			return;
		final TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("tag", tag);
		params.put("action", "share");
		// The token falls back to an empty string when none is stored, so the report is still
		// built and submitted without a login.
		params.put("token", UserInfoPreferenceUtil.getValue("user_token", ""));
		params.put("obj_type", "audio");
		params.put("obj_id", objId);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				MyApplication.getInstances().getHttpTools().requestToParse("aps.userDoAction", params);
			}
		});
	}

	/**
	 * 发送事件
	 * 
	 * @param tag
	 */
	public static void event_sharePrd(String tag) {
		if (!MyApplication.getInstances().isOnline(false))
			return;
		final TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("tag", tag);
		params.put("action", "share");
		params.put("token", UserInfoPreferenceUtil.getValue("user_token", ""));
		params.put("obj_type", "prd");
		// Product shares always report the fixed object id 3007 rather than a caller-supplied one.
		params.put("obj_id", "3007");
		executor.execute(new Runnable() {
			@Override
			public void run() {
				MyApplication.getInstances().getHttpTools().requestToParse("aps.userDoAction", params);
			}
		});
	}

	/**
	 * 创建场景 refer来源场景（没有传null）
	 * 
	 * @param refer
	 */
	public static void event_createScene(String refer) {
		if (!MyApplication.getInstances().isOnline(false))
			return;
		final TreeMap<String, String> params = new TreeMap<String, String>();
		// refer may be null when there is no source scene; TreeMap accepts null values and rejects
		// only null keys.
		params.put("refer", refer);
		params.put("event", "create_scene");
		params.put("tag", "age_" + MyApplication.getInstances().getFilterAge());
		params.put("user_id", UserInfoPreferenceUtil.getValue("user_id", ""));
		params.put("token", UserInfoPreferenceUtil.getValue("user_token", ""));
		params.put("obj_type", "scene");
		params.put("obj_id", "");
		params.put("age", MyApplication.getInstances().getFilterAge());
		executor.execute(new Runnable() {

			@Override
			public void run() {
				MyApplication.getInstances().getHttpTools().requestToParse("aps.eventLog", params);
			}
		});
	}

	/**
	 * 添加声音到场景，os目标场景 objId声音ID
	 * 
	 * @param objId
	 * @param os
	 */
	public static void event_addToScene(String objId, OneScene os) {
		if (!MyApplication.getInstances().isOnline(false))
			return;
		final TreeMap<String, String> params = new TreeMap<String, String>();
		// User scenes are identified by their name and standard scenes by id with a prefix, e.g.
		// scene id 5 gives standard_5.
		params.put("refer", os.isUserScene() ? os.getSceneName() : "standard_" + os.getSceneId());
		params.put("event", "add_to_scene");
		params.put("tag", "age_" + MyApplication.getInstances().getFilterAge());
		params.put("user_id", UserInfoPreferenceUtil.getValue("user_id", ""));
		params.put("token", UserInfoPreferenceUtil.getValue("user_token", ""));
		params.put("obj_type", "audio");
		params.put("obj_id", objId);
		params.put("age", MyApplication.getInstances().getFilterAge());
		executor.execute(new Runnable() {

			@Override
			public void run() {
				MyApplication.getInstances().getHttpTools().requestToParse("aps.eventLog", params);
			}
		});
	}

	/**
	 * 删除标准场景
	 * 
	 * @param sceneId
	 */
	public static void event_deleteCommonScene(String sceneId) {
		if (!MyApplication.getInstances().isOnline(false))
			return;
		final TreeMap<String, String> params = new TreeMap<String, String>();
		// Uses the same standard_ prefix as event_addToScene, so both events refer to a standard
		// scene the same way.
		params.put("refer", "standard_" + sceneId);
		params.put("event", "del_scene");
		params.put("tag", "age_" + MyApplication.getInstances().getFilterAge());
		params.put("user_id", UserInfoPreferenceUtil.getValue("user_id", ""));
		params.put("token", UserInfoPreferenceUtil.getValue("user_token", ""));
		params.put("obj_type", "scene");
		params.put("obj_id", sceneId);
		params.put("age", MyApplication.getInstances().getFilterAge());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				MyApplication.getInstances().getHttpTools().requestToParse("aps.eventLog", params);
			}
		});
	}
}
