/*
 * Shows a fragment with an ad cover flow that advances itself and a two-column grid of category
 * tiles filtered by the app's current category age. The ad list and category lists are cached in
 * static fields, so any later instance rebuilds its views from them without fetching again.
 * Category loading goes from getCateList through the CateBiz callback to refreshView, which
 * switches the status views, and to refreshCate, which builds the tiles. A CATE_CHANGE_AGE event
 * from EventService rebuilds the tiles from the cached top-level list. A Handler posts the ad
 * rotation on resume and removes it on pause and while the cover flow is touched.
 */
package com.evmeria.android.ilisten.hd;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.event.IEventHandler;
import com.evmeria.android.ilisten.biz.CateBiz;
import com.evmeria.android.ilisten.dao.ADDao;
import com.evmeria.android.ilisten.hd.adapter.ADCoverFlowAdapter;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.EnumUtil;
import com.evmeria.android.utils.colorart.DrawableUtil;
import com.evmeria.android.view.AgeChoiceDialog;
import com.evmeria.android.view.coverflow.CoverFlowAdapter;
import com.evmeria.android.view.coverflow.CoverFlowView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HD_StoryFragment extends BaseFragment implements View.OnClickListener,IEventHandler,CoverFlowView.CoverFlowListener<CoverFlowAdapter>{

	private TextView ageChoice;
	private Activity mActivity;
	private CoverFlowView<CoverFlowAdapter> ADCoverFlowView;
	private ADCoverFlowAdapter adapter;
	
	private CateBiz cateBiz = new CateBiz();
	private LinearLayout cateView,cateColumn1,cateColumn2;
	private View loadingView,noDataView,neterrorView,loadingErrorView;
	/**
	 * Static, so the caches outlive this fragment: ADList is filled on the ADTask worker thread,
	 * parentCate holds the categories grouped under parent id "0", and totleCate holds the full
	 * list used to find a tile's children.
	 */
	private static ArrayList<BaseBean> ADList,parentCate,totleCate;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_hd_story,container,false);
		initView();
		
		// Both loads start on every view creation, but each takes its cached branch once its
		// static list is set.
		getADList();
		getCateList(MyApplication.getInstances().getCateAge());
		
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventService.getInstance().add(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The first ad step comes 4000 ms after resume; onPause removes the runnable so it stops
		// while the fragment is not visible.
		handler.postDelayed(switchAD, 4000);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (switchAD != null)
			handler.removeCallbacks(switchAD);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventService.getInstance().remove(this);
	}
	
	/**
	 * Runs right after fragmentView is inflated in onCreateView; every view it looks up here is
	 * used later by the refresh and click code.
	 */
	private void initView() {
        ADCoverFlowView = (CoverFlowView<CoverFlowAdapter>) findViewById(R.id.story_ad_coverflow);
        ADCoverFlowView.setCoverFlowListener(this);
		
		findViewById(R.id.iv_story_newest_click).setOnClickListener(this);
		findViewById(R.id.iv_story_ranklist_click).setOnClickListener(this);
		findViewById(R.id.iv_story_sameage_click).setOnClickListener(this);
		findViewById(R.id.iv_story_topic_click).setOnClickListener(this);
		
		ageChoice = (TextView) findViewById(R.id.btn_story_age_choice);
		ageChoice.setText(AgeUtil.getCateAgeLabel());
		ageChoice.setOnClickListener(this);
		
		cateView = (LinearLayout) findViewById(R.id.story_cate);
		cateColumn1 = (LinearLayout) findViewById(R.id.story_cate_column1);
		cateColumn2 = (LinearLayout) findViewById(R.id.story_cate_column2);
		loadingView = findViewById(R.id.hd_story_cate_loading);
		noDataView = findViewById(R.id.hd_story_cate_nodata);
		neterrorView = findViewById(R.id.hd_story_cate_neterror);
		loadingErrorView = findViewById(R.id.hd_story_cate_loadingerror);
		// Both error views retry the category load through onClick.
		neterrorView.setOnClickListener(this);
		loadingErrorView.setOnClickListener(this);
	}
	
	private Handler handler = new Handler();
	/**
	 * Each run moves one ad right and then posts itself again 4000 ms later, so the loop continues
	 * until removeCallbacks is called.
	 */
	private Runnable switchAD = new Runnable() {
		@Override
		public void run() {
			ADCoverFlowView.moveRight();
			handler.postDelayed(this, 4000);
		}
	};

	/**
	 * The first call starts ADTask; later calls reuse the static ADList and build the adapter at
	 * once.
	 */
	private void getADList() {
		if(ADList==null){
			new ADTask().execute();
		}else{
			adapter = new ADCoverFlowAdapter(mActivity, ADList);
			ADCoverFlowView.setAdapter(adapter);
			ADCoverFlowView.setVisibility(View.VISIBLE);
		}
	}
	
	public class ADTask extends AsyncTask<Void, Void, ArrayList<BaseBean>>{

		@Override
		protected ArrayList<BaseBean> doInBackground(Void... params) {
			// Written to the static cache even when empty; a null result leaves it null, so the
			// next getADList fetches again.
			ADList = ADDao.getAdList();
			return ADList;
		}
		
		@Override
		protected void onPostExecute(ArrayList<BaseBean> result) {
			// On no data the cover flow keeps whatever visibility it already had.
			if(result==null || result.size()==0){
				return;
			}
			adapter = new ADCoverFlowAdapter(mActivity, result);
			ADCoverFlowView.setAdapter(adapter);
			ADCoverFlowView.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void getCateList(final String cateAge) {
		if(cateBiz==null){
			cateBiz = new CateBiz();
		}
		// Cache hit: filter the cached top-level categories by age with no network call; cache
		// miss: check connectivity, then fetch.
		if(parentCate!=null){
			ArrayList<BaseBean> data = cateBiz.filterCatesByAgeFromTo(cateAge,parentCate);
			refreshCate(data);
		}else{
			if(!NetworkUtils.isConnected(MyApplication.getInstances())){//无网络连接
				refreshView(EnumUtil.CateLoadingStatus.NoNetwork);
				return;
			}
			cateBiz.getCateList(new CateBiz.ResultCallBack() {
				public void onStart() {
					refreshView(EnumUtil.CateLoadingStatus.Loading);
				}
				public void onResult(ArrayList<BaseBean> data) {
					// An empty result shows the Success state but leaves the caches null, so the
					// next call fetches again.
					if(data == null || data.size()==0){
						refreshView(EnumUtil.CateLoadingStatus.Success);
						return;
					}
					refreshView(EnumUtil.CateLoadingStatus.Success);
					totleCate = data;
					// totleCate must be set before any tile click, since the click handler groups
					// children from it.
					parentCate = cateBiz.groupByParentId("0",data);
					refreshCate(cateBiz.filterCatesByAgeFromTo(cateAge,parentCate));
				}
				public void onError(int errorCode, String msg) {
					refreshView(EnumUtil.CateLoadingStatus.Error);
				}
			});
		}
	}
	
	/**
	 * Rebuilds both columns from scratch and refreshes the age label so it matches the filter just
	 * applied.
	 */
	private void refreshCate(final ArrayList<BaseBean> data){
		ageChoice.setText(AgeUtil.getCateAgeLabel());
		
		cateColumn1.removeAllViews();
		cateColumn2.removeAllViews();
		
		int singleCount = data.size();
		if(CateBiz.hasStory(data)) singleCount+=1;
		if(CateBiz.hasKidSong(data)) singleCount+=1;
		
		//分为两列显示，当数目不为偶数时第一列多一个
		int column1Amount = singleCount/2 + singleCount%2;
		if(CateBiz.hasStory(data)) column1Amount -= 1;
		
		for(int i=0;i<data.size();i++){
			final BaseBean baseBean = data.get(i);
			// A fresh tile view is inflated for each entry; the removeAllViews calls above drop
			// the old ones.
			View cateItemView = LayoutInflater.from(mActivity).inflate(R.layout.hd_story_cate_item, null);
			ImageView cateCoverView = (ImageView) cateItemView.findViewById(R.id.hd_story_cate_cover);
			ImageView cateClickView = (ImageView) cateItemView.findViewById(R.id.hd_story_cate_cover_click);
			ImageLoader.getInstance().displayImage(baseBean.getStr("cat_icon_url"), cateCoverView, MyApplication.getInstances().getOneCateCoverOptions());
			cateClickView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//替换到二级页面
					((HD_MainActivity)mActivity).replaceBottonRightToNewTwoCate("local",baseBean.getStr("cat_name"), cateBiz.filterCatesByAgeFromTo(MyApplication.getInstances().getCateAge(), cateBiz.groupByParentId(baseBean.getStr("cat_code"),totleCate)),DrawableUtil.getColor(R.color.title_default));
				}
			});
			
			if(i<column1Amount){
				cateColumn1.addView(cateItemView);
			}else{
				cateColumn2.addView(cateItemView);
			}
		}
	}
	
	/**
	 * Each status makes exactly one of the five views visible and hides the other four.
	 */
	private void refreshView(EnumUtil.CateLoadingStatus loadStatus){
		switch(loadStatus){
		case Loading:
			cateView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			neterrorView.setVisibility(View.GONE);
			loadingErrorView.setVisibility(View.GONE);
			break;
		case NoNetwork:
			cateView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			neterrorView.setVisibility(View.VISIBLE);
			loadingErrorView.setVisibility(View.GONE);
			break;
		case NoData:
			cateView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			neterrorView.setVisibility(View.GONE);
			loadingErrorView.setVisibility(View.GONE);
			break;
		case Error:
			cateView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			neterrorView.setVisibility(View.GONE);
			loadingErrorView.setVisibility(View.VISIBLE);
			break;
		case Success:
			cateView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			neterrorView.setVisibility(View.GONE);
			loadingErrorView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_story_newest_click:
			((HD_MainActivity)mActivity).replaceTopRightToNEWEST();
			break;
		case R.id.iv_story_ranklist_click:
			((HD_MainActivity)mActivity).replaceBottonRightToNewTwoCate("ilisten.getToplist","最热排行",null,DrawableUtil.getColor(R.color.title_ranklist));
			break;
		case R.id.iv_story_sameage_click:
			((HD_MainActivity)mActivity).replaceTopRightToSAMEAGE();
			break;
		case R.id.iv_story_topic_click:
			((HD_MainActivity)mActivity).replaceBottonRightToNewTwoCate("ilisten.getAudioTopics","专题特色",null,DrawableUtil.getColor(R.color.title_newest));
			break;
		case R.id.btn_story_age_choice:
			new AgeChoiceDialog(mActivity,null,"").show();
			break;
		case R.id.hd_story_cate_neterror:
		// Both retry views reload with the age current at the time of the click.
		case R.id.hd_story_cate_loadingerror:
			getCateList(MyApplication.getInstances().getCateAge());
			break;
		}
	}

	@Override
	public void imageOnTop(CoverFlowView<CoverFlowAdapter> parent, int position, float left, float top, float right, float bottom) {
		
	}

	@Override
	public void topImageClicked(CoverFlowView<CoverFlowAdapter> parent, int position) {
		// Passes the clicked ad item, its position and the adapter's item count to ADDao.clickAD.
		ADDao.clickAD(mActivity, (BaseBean)parent.getAdapter().getItem(position), position, parent.getAdapter().getCount());
	}

	@Override
	public void beginTouch() {
		// Rotation stops while the user drags the cover flow; endTouch restarts it 2000 ms after
		// release.
		if (switchAD != null)
			handler.removeCallbacks(switchAD);
	}

	@Override
	public void endTouch() {
		handler.postDelayed(switchAD, 2000);
	}

	@Override
	public void invalidationCompleted() {
		
	}
	
	@Override
	public boolean onEvent(Object sender, EventArgs e) {
		if(e.getType()==EventTypes.CATE_CHANGE_AGE){
			// The page is rebuilt on the UI thread through runOnUiThread because the view changes
			// must happen there. It is filtered from the cached parentCate for the newly chosen
			// age. The method always returns false.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					ArrayList<BaseBean> data = new ArrayList<BaseBean>();
					data = cateBiz.filterCatesByAgeFromTo(MyApplication.getInstances().getCateAge(), parentCate);
					refreshCate(data);
				}
			});
			
		}
		return false;
	}
	
}
