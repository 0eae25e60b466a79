/*
 * Fetches the ranking lists from the server and passes them to a callback, registering an API
 * cache duration for each list's audio endpoint along the way. onStart comes first, then onResult
 * or onError with code -1.
 */
package com.evmeria.android.ilisten.biz;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.ilisten.dao.TopListDao;
import com.evmeria.android.utils.ApiCacheUtil;

import java.util.ArrayList;

/**
 * 音频排行榜业务
 */
public class TopListBiz {
	private TopListDao dao = new TopListDao();

	public interface ResultCallBack extends BaseResultCallBack{
		public void onResult(ArrayList<BaseBean> audioList);
	};

	/**
	 * 获取分类排行榜
	 * @param callBack
	 */
	public void getTopList(final ResultCallBack callBack){
		if(callBack != null){
			callBack.onStart();
		}
		dao.getTopicsOnline(null, new HttpTools.RequestCallback() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void success(Response resp) {
				// The lists arrive under "toplist_list" and are cast unchecked. A response with no
				// data or no such key reports an error.
				Object obj_data = resp.getMap().get("toplist_list");
				if( resp.isHasData() && obj_data != null){ // 有数据
					ArrayList<BaseBean> topLists = (ArrayList<BaseBean>) obj_data;
					if(callBack != null){
						// Cache settings are registered before onResult, and only when a callback
						// is present. For example, toplist_id "7" registers
						// "ilisten.getAudioList_7".
						addCacheConfig(topLists);
						callBack.onResult(toplistBeanArr2TopList(topLists));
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
	 * 从List<BaseBean>转换为List<BaseBean>
	 * @param topLists List<BaseBean>
	 * @return List<BaseBean>
	 */
	private ArrayList<BaseBean> toplistBeanArr2TopList( ArrayList<BaseBean> topLists){
		return topLists;
	}
	
	/**
	 * 添加缓存配置
	 * @param topLists
	 */
	private void addCacheConfig(ArrayList<BaseBean> topLists){
		if(topLists != null){
			for (BaseBean topList : topLists) {
				// Every entry gets the same CACHE_DURATION_1 setting, keyed by its toplist_id.
				ApiCacheUtil.addApiCacheConfig("ilisten.getAudioList_"+topList.getStr("toplist_id") , ApiCacheUtil.CACHE_DURATION_1);
			}
		}
	}

}
