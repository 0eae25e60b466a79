/*
 * Requests the ranking list by passing the caller's parameters to the shared HttpTools as method
 * "ilisten.getToplist", and the response reaches only the callback.
 */
package com.evmeria.android.ilisten.dao;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.core.MyApplication;

import java.util.Map;

public class TopListDao {

	/** 从服务器上获取排行榜列表 */
	public void getTopicsOnline(Map<String, String> paramsMap, HttpTools.RequestCallback callback) {

		HttpTools httpTools = MyApplication.getInstances().getHttpTools();
		httpTools.requestToParse("ilisten.getToplist", paramsMap, callback);

	}

}
