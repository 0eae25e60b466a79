/*
 * Requests the category list by passing the caller's parameters to the shared HttpTools as method
 * "ilisten.getCatList", and the result reaches only the callback.
 */
package com.evmeria.android.ilisten.dao;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.core.MyApplication;

import java.util.Map;

public class CateDao {

	/** 从服务器上获取分类列表 */
	public void getCateListOnline(Map<String, String> paramsMap, HttpTools.RequestCallback callback) {

		HttpTools httpTools = MyApplication.getInstances().getHttpTools();
		httpTools.requestToParse("ilisten.getCatList", paramsMap, callback);

	}

}
