/*
 * Loads the category list from the server through the DAO and passes it to a callback, then offers
 * list helpers that work on the loaded beans. getCateList calls onStart first, and the request
 * callback later calls onResult or onError. groupByParentId picks the children of one parent and,
 * for the top level, reorders them with sortAduioList. filterCatesByAgeFromTo keeps the categories
 * whose age scope overlaps a requested range. The DAO instance is the only state kept between
 * calls.
 */
package com.evmeria.android.ilisten.biz;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.dao.CateDao;

import java.util.ArrayList;

/**
 * 分类业务
 */
public class CateBiz {
	private CateDao dao = new CateDao();

	public interface ResultCallBack extends BaseResultCallBack{
		public void onResult(ArrayList<BaseBean> audioList);
	};

	/**
	 * 获取分类列表
	 * @param callBack
	 */
	public void getCateList(final ResultCallBack callBack){
		if(callBack != null){
			callBack.onStart();
		}
		dao.getCateListOnline(null, new HttpTools.RequestCallback() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void success(Response resp) {
				// The list arrives under the "cats" key and is cast unchecked to
				// ArrayList<BaseBean>. A response with no data or no such key goes to onError with
				// code -1 and an empty message.
				Object obj_data = resp.getMap().get("cats");
				if( resp.isHasData() && obj_data != null){ // 有数据
					ArrayList<BaseBean> cats = (ArrayList<BaseBean>) obj_data;
					if(callBack != null){
						callBack.onResult(toplistBeanArr2TopList(cats));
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
	 * @param catList List<BaseBean>
	 * @return List<BaseBean>
	 */
	private ArrayList<BaseBean> toplistBeanArr2TopList( ArrayList<BaseBean> catList){
		// Returns the same list instance unchanged, so callers get the response's own list.
		return catList;
	}

	/**
	 * 根据:上级分类id过滤
	 * @param cat_parentId
	 * @param src
	 * @return
	 */
	public ArrayList<BaseBean> groupByParentId(String cat_parentId, ArrayList<BaseBean> src){
		// Always returns a new list; a null id, a null source or an empty source gives an empty
		// one. The id must equal a bean's cat_parent string exactly, so "0" does not match "00".
		ArrayList<BaseBean> result = new ArrayList<BaseBean>();
		if(cat_parentId != null && src != null && src.size() != 0 ){
			for (BaseBean temp : src) {
				if( cat_parentId.equals( temp.getStr("cat_parent") ) ){
					result.add(temp);
				}
			}
			// Only the top level (parent id "0") gets the story and kid-song reordering, which is
			// applied in place to the new list.
			if("0".equals(cat_parentId)){
				result = sortAduioList(result);
			}
		}
		return result;
	}

	
	/**
	 *  过滤出年龄区间的分类
	 * @param src
	 * @return 
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<BaseBean> filterCatesByAgeFromTo(String fromTo, ArrayList<BaseBean> src){
		ArrayList<BaseBean> result = new ArrayList<BaseBean>();

		// A null or empty source yields a new empty list, not the source itself.
		if(src == null || src.size() == 0){
			return result;
		}
		
		// fromTo has the form "from_to", such as "3_6". An empty value, a value without "_", or
		// "-1_99" means no filter, and the result is a shallow copy of the source.
		if(StringUtils.isEmpty(fromTo) || !fromTo.contains("_") || "-1_99".equals(fromTo) ){
			return (ArrayList<BaseBean>) src.clone();
		}
		
		String[] from_to = fromTo.split("_");
		float from = Float.parseFloat( from_to[0] ) ;
		float to = Float.parseFloat(from_to[1]) ;
		// A reversed range such as "6_3" is also treated as no filter.
		if (from > to) {
			return (ArrayList<BaseBean>) src.clone();
		}
		
		for (BaseBean bean : src) {
			String startAgeStr = bean.getStr("cat_group_age_scope");
			// A scope that is empty or holds anything besides digits, '+' and '-' is skipped. A
			// scope like "+4" passes this test but matches no branch below, so it is left out as
			// well.
			if(StringUtils.isEmpty(startAgeStr) || !startAgeStr.matches("^[-+0-9]*$")){
				continue;
			}
			//4-6  8+
			// 情况1
			if(! startAgeStr.contains("-") && ! startAgeStr.contains("+")){
				// A single age is kept when from <= age < to; with "3_6", "5" is kept and "6" is
				// not.
				if( Float.parseFloat(startAgeStr)>= from && Float.parseFloat(startAgeStr) < to){
					result.add(bean);
				}
				continue;
			}
			
			// +
			if (startAgeStr.endsWith("+")){
				// 4+
				if( Float.parseFloat(startAgeStr.replace("+","")) < to ){
					// An open scope "N+" is kept when N < to, so "4+" passes for "3_6" and "6+"
					// does not.
					result.add(bean);
				}
				continue;
			}
			
			// -
			if(startAgeStr.contains("-")){
				// 4-6
				float tempStartAge =  Float.parseFloat(startAgeStr.substring(0, startAgeStr.lastIndexOf("-")));
				// The split is made at the last '-', so a negative start still parses: "-1-3"
				// gives -1 and 3.
				float tempEndAge =  Float.parseFloat(startAgeStr.substring(startAgeStr.lastIndexOf("-")+1,startAgeStr.length()));
				// A range is kept when it overlaps the request: from lies in [start,end], or to
				// lies in (start,end], or the request strictly encloses it. With "3_6", "4-6" is
				// kept because 6 is in (4,6], and "7-9" is dropped.
				if( isInFromTo(from, tempStartAge, tempEndAge)
						|| isInFromToLeft(to, tempStartAge, tempEndAge)
						||( from < tempStartAge && to > tempEndAge ) ) {
					result.add(bean);
				}
			}
		}
		return result;
	}
	// [start,end]
	private boolean isInFromTo(float v, float start, float end){
		// Closed interval test, used for the lower bound of the request.
		return v >= start && v <= end ;
	}
	// (start,end]
	private boolean isInFromToLeft(float v, float start, float end){
		// Half-open test for the upper bound, so a range that starts exactly at to, like "6-8" for
		// "3_6", does not count.
		return v > start && v <= end ;
	}
	
	/**
	 * 排序：故事移到第3位，儿歌移到倒数第2位
	 * @param src
	 * @return
	 */
	public ArrayList<BaseBean> sortAduioList(ArrayList<BaseBean> src){
		// Reorders src in place and returns the same list; a null input returns null.
		if(src == null){
			return null;
		}
		
		BaseBean story = null;
		BaseBean kidSong = null;
		// If a name occurs more than once, the last matching bean is the one that gets moved.
		for (BaseBean b : src) {
			if("故事".equals(b.getStr("cat_name"))){
				story = b;
			}
			if("儿歌".equals(b.getStr("cat_name"))){
				kidSong = b;
			}
		}
		
		if(story != null){
			src.remove(story);
			// Index 2, or the end of the list when fewer than two other entries remain.
			src.add(Math.min(2, src.size()), story);
		}
		
		if(kidSong != null){
			src.remove(kidSong);
			// After the removal, inserting at size-1 puts the kid song second to last:
			// [A,B,C,D,儿歌] becomes [A,B,C,儿歌,D].
			src.add(src.size()-1, kidSong);
		}
		
		return src;
	} 

	/**
	 * Scans by cat_name and stops at the first match.
	 */
	public static boolean hasStory(ArrayList<BaseBean> src){
		for (BaseBean b : src) {
			if("故事".equals(b.getStr("cat_name"))){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same scan as hasStory, but for the kid-song category name.
	 */
	public static boolean hasKidSong(ArrayList<BaseBean> src){
		for (BaseBean b : src) {
			if("儿歌".equals(b.getStr("cat_name"))){
				return true;
			}
		}
		return false;
	}
	
}
