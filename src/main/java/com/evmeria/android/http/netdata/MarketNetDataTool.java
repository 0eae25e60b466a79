/*
 * getAudioInfo sends the fixed caller, the product version and the audio id through the
 * application's HttpTools, and turns the parsed answer into one of two callbacks.
 */
package com.evmeria.android.http.netdata;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;

import java.util.Map;
import java.util.TreeMap;

/**
 * Audio details from the API ("ilisten.getAudioInfo"): the "audio" object of a retcode 0 answer.
 */
public class MarketNetDataTool {

	public interface IGetAudioInfo {
		void onSuccess(BaseBean baseBean);

		void onFailure();
	}

	public static void getAudioInfo(String audioId, final IGetAudioInfo callback) {
		Map<String, String> map = new TreeMap<String, String>();
		map.put("caller", "3007");
		map.put("prd_ver", Constant.PRD_VERSION);
		map.put("audio_id", audioId);
		MyApplication.getInstances().getHttpTools().requestToParse("ilisten.getAudioInfo", map, new HttpTools.RequestCallback() {
			@Override
			public void success(Response response) {
				BaseBean info = response.getMap();
				Object audio = info == null ? null : info.get("audio");
				// Success needs a parsed map, retcode 0 and an "audio" value that is itself a
				// BaseBean. For example, retcode 0 with no audio, or a transport error, gives
				// onFailure.
				if (info != null && info.getInt("retcode") == 0 && audio instanceof BaseBean) {
					callback.onSuccess((BaseBean) audio);
				} else {
					callback.onFailure();
				}
			}

			@Override
			public void error(ResponseState status, String message) {
				callback.onFailure();
			}
		});
	}
}
