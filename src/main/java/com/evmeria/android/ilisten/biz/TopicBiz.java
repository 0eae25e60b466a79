/*
 * Requests audio topics for an age from the server and returns them through a callback. The float
 * overload turns the age into text and calls the string version.
 */
package com.evmeria.android.ilisten.biz;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.ilisten.dao.TopicDao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 话题业务
 */
public class TopicBiz {
	private TopicDao topicDao= new TopicDao();

	public interface ResultCallBack extends BaseResultCallBack{		
		public void onResult(ArrayList<BaseBean> topicList);
	};

	/**
	 * 获取话题
	 * @param age 年龄
	 * @param callBack
	 */
	public void getTopicList(final String age, final ResultCallBack callBack){
		if(callBack != null){
			callBack.onStart();
		}
		HashMap<String, String> urlParams = new HashMap<String, String>();
		// The request sends the age as given plus a fixed type of "audio"; a null age goes into
		// the map unchanged.
		urlParams.put("age", age);
		urlParams.put("type","audio");
		topicDao.getTopicsOnline(urlParams, new HttpTools.RequestCallback() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void success(Response resp) {
				// Topics arrive under "topics" and are passed on as the same list. Missing data
				// reports code -1 with an empty message.
				Object obj_data = resp.getMap().get("topics");
				if( resp.isHasData() && obj_data != null){ // 有数据
					ArrayList<BaseBean> topics = (ArrayList<BaseBean>) obj_data;
					if(callBack != null){
						callBack.onResult(topicBeanArr2TopicList(topics));
					}
				}else{
					if(callBack != null){
						callBack.onError(-1, "");
					}
				}				
			}
			
			@Override
			public void error(ResponseState result, String errors) {
				if(callBack != null){
					callBack.onError(-1, "");
				}
			}

			@Override
			public void complete() {
			}
		});
	}
	/**
	 * 获取话题
	 * @param age 年龄
	 * @param callBack
	 */
	public void getTopicList(float age, final ResultCallBack callBack){
		// String.valueOf gives a decimal form, so 4f is sent as "4.0", not "4".
		String ageStr = String.valueOf(age);
		getTopicList(ageStr, callBack);
	}
	
	/**
	 * 从List<BaseBean>转换为List<BaseBean>
	 * @param topics List<BaseBean>
	 * @return List<BaseBean>
	 */
	private ArrayList<BaseBean> topicBeanArr2TopicList( ArrayList<BaseBean> topics){
		return topics;
	}
	
}
