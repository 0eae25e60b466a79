package com.evmeria.android.ilisten.dao;

import android.app.Activity;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The home page ads delivered with the start-up data, and what a click on one does: its fields
 * (target, url, obj_id, tag, title) are dispatched like a push message.
 */
public class ADDao {
	private static ArrayList<BaseBean> adList;

	public static synchronized void setADList(ArrayList<BaseBean> list) {
		adList = list;
	}

	public static synchronized ArrayList<BaseBean> getAdList() {
		return adList;
	}

	public static void clickAD(Activity activity, BaseBean ad, int position, int count) {
		if (ad == null) {
			return;
		}
		AppAgent.onEvent(activity, "click_ad", (position + 1) + "/" + count);
		HashMap<String, String> params = new HashMap<String, String>();
		for (Map.Entry<String, Object> e : ad.entrySet()) {
			if (e.getValue() != null) {
				params.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		ActivityUtils.pushDistribution(activity, params);
	}
}
