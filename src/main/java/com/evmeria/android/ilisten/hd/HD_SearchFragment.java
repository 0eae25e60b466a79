/*
 * Runs the audio search screen: a hot keyword list, a search box with auto-complete, and a paged
 * list of search results. The hot list is read from AudioDB when the day stored in the app_setting
 * preferences equals today's day value; otherwise it is requested from the network, then saved to
 * AudioDB along with today's day value. Each search goes through requestResultList: true starts
 * page 1 and clears the results, and false, triggered by scrolling to the end, appends the next
 * page. Each request sets loadingStatus and calls refreshView to pick which views show. The static
 * mDataList and keyEditText let a recreated fragment show the last results, and the download
 * callback, event handler and broadcast receiver refresh the playing and download marks in the
 * list and in the details dialog.
 */
package com.evmeria.android.ilisten.hd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.AudioDownloadManager;
import com.evmeria.android.download.IDownLoadCallback;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.event.IEventHandler;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.hd.adapter.AudioRecycleViewAdapter;
import com.evmeria.android.ilisten.hd.adapter.SearchKeywordListAdapter;
import com.evmeria.android.ilisten.hd.player.MediaPlayerCommand;
import com.evmeria.android.utils.ActivityUtils;
import com.evmeria.android.utils.DateTimeUtil;
import com.evmeria.android.utils.EnumUtil;
import com.evmeria.android.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as click listener for its retry views and as an event handler registered with EventService
 * between onActivityCreated and onDestroy.
 */
public class HD_SearchFragment extends BaseFragment implements View.OnClickListener, IEventHandler{
	private static final String tag = "HD_SearchFragment";

	private Activity mActivity; 
	private View bgView;
	/**
	 * Static, so it outlives the fragment: it collects every page of the current search, is
	 * cleared when a new search starts, and is read back in onCreateView to restore the results.
	 */
	public static ArrayList<BaseBean> mDataList = new ArrayList<BaseBean>();
	/**
	 * Static copy of the keyword of the latest request, put back into the search box when results
	 * are restored.
	 */
	public static String keyEditText = "";
	
	private ListView hotListView;
	private View hotListLoadingView, hotListLoadingErrorView;
	/**
	 * Replaced either by the AudioDB list or by the keywords of a network response; the hot list
	 * item click reads it by position at click time.
	 */
	private ArrayList<String> hotList = null;
	private SearchKeywordListAdapter hotListAdapter = null;
	private EnumUtil.HotListLoadingStatus hotListLoadingStatus;
	
	private ClearEditText searchKeyEditText;
	String[] searchAutoCompleteArray = null;
	private RecyclerView resultListView;
	private LinearLayoutManager mLinearLayoutManager;
	private ImageView loadingView;
	private View firstLoadingErrorView;
	private View noNetworkView;
	private View noMoreView;
	private View firstLoadingNoDataView;
	/**
	 * True once the last page has arrived (a short page or no audios) or after restoring saved
	 * results; while true, the scroll listener requests no more pages. Setting FirstLoading in
	 * refreshView clears it.
	 */
	private boolean isLoadingAll = false;
	private ArrayList<BaseBean> resultList = null;
	private AudioRecycleViewAdapter resultListAdapter = null;

	private EnumUtil.LoadingStatus loadingStatus;
	private String keyword = "";
	/**
	 * One-based page number: the scroll listener raises it before the request, and it is lowered
	 * again on no network or error, so a retry asks for the same page.
	 */
	private int page = 1;
	private HD_MainDetailsPageDialog detailsPage;
	
	@Override 
	public void onAttach(Activity activity) { 
		super.onAttach(activity); 
		this.mActivity = activity; 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_hd_search, container, false);
		
		hotListView = (ListView) findViewById(R.id.hd_search_hotlist_lv);
		hotListLoadingView = findViewById(R.id.hd_search_hotlist_loading);
		hotListLoadingErrorView = findViewById(R.id.hd_search_hotlist_loading_error);
		// Takes focus on touch and calls performClick on release, but returns false so the list
		// still handles the touch and its item clicks.
		hotListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!v.isFocused())
					v.requestFocus();
				if (event.getAction() == MotionEvent.ACTION_UP)
					v.performClick();
				return false;
			}
		});
		hotListLoadingErrorView.setOnClickListener(this);
		
		// Reads -1 when the value was never saved. The hot list comes from AudioDB only when the
		// saved value equals today's day value; any other value triggers a network request.
		int hotUpdateDay = MyApplication.getInstances().getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("setting_hotlist_update_day", -1);
        boolean isFromDB = hotUpdateDay == Integer.parseInt(DateTimeUtil.getNowStrDay());
		initHotListView(isFromDB);
		bgView = findViewById(R.id.hd_search_right_rl);
		searchKeyEditText = (ClearEditText) findViewById(R.id.hd_search_keyword_et);
		resultListView = (RecyclerView) findViewById(R.id.hd_search_result_recv);
		mLinearLayoutManager = new LinearLayoutManager(mActivity);
		resultListView.setLayoutManager(mLinearLayoutManager);
		resultListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				int visibleItemCount = recyclerView.getChildCount();
				int totalItemCount = mLinearLayoutManager.getItemCount();
				// The last item is visible when the child count plus the first visible position
				// reaches the item count. For example, with 20 items, first visible position 14
				// and 6 children, 6 + 14 = 20, so the next page loads. The status checks stop a
				// second request while one is in flight.
				if (visibleItemCount + mLinearLayoutManager.findFirstVisibleItemPosition() == totalItemCount && !isLoadingAll && loadingStatus != EnumUtil.LoadingStatus.MoreLoading && loadingStatus != EnumUtil.LoadingStatus.FirstLoading) {
					page ++;
					loadingStatus = EnumUtil.LoadingStatus.MoreLoading;
					refreshView();
					requestResultList(false);
				}
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		noNetworkView = findViewById(R.id.hd_search_result_network_error_img);
		firstLoadingErrorView = findViewById(R.id.hd_search_result_firstloading_error);
		firstLoadingNoDataView = findViewById(R.id.hd_search_result_firstloading_nodata);
		loadingView = (ImageView) findViewById(R.id.hd_search_result_loading);
		noMoreView = inflater.inflate(R.layout.audio_list_footer_nomore, resultListView, false);
		
		// Suggestions for the search box come from ActivityUtils; picking one runs the item click
		// listener below.
		searchAutoCompleteArray = ActivityUtils.getSearchAutoCompleteList();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(MyApplication.getInstances(), R.layout.list_search_auto_item, searchAutoCompleteArray);
		searchKeyEditText.setAdapter(adapter);
		
		commandReceiver = new CommandBroadcastReceiver();
		detailsPage = new HD_MainDetailsPageDialog();
		
		findViewById(R.id.audio_list_bg).setOnClickListener(this);
		noNetworkView.setOnClickListener(this);
		firstLoadingErrorView.setOnClickListener(this);
		searchKeyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts to the search or done IME actions, or to a hardware Enter key down.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE 
						|| (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Input that is empty after trimming shows a toast and sends no request. The
					// action is consumed either way, since true is returned.
					if (searchKeyEditText.getText().toString().trim().equals("")) {
						ToastUtils.show(MyApplication.getInstances(), "搜索内容不能为空哦~~~");
					} else {
						setKeyword(searchKeyEditText.getText().toString());
						requestResultList(true);
						closeKeyBoard(searchKeyEditText);
					}
					return true;
				}
				return false;
			}
		});
		searchKeyEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Assigns the keyword directly, without the trim that setKeyword does.
				keyword = (String) parent.getItemAtPosition(position);
				requestResultList(true);
			}
		});

		// Restores the previous search from the static list without a network call. isLoadingAll
		// is set because the page counter of this new instance starts again at 1, and scroll
		// paging would request the wrong page.
		if (mDataList.size() > 0) {
			searchKeyEditText.setText(keyEditText);
			if (resultList == null) resultList = new ArrayList<BaseBean>();
			else resultList.clear();
			resultList.addAll(mDataList);
			isLoadingAll = true;
			showDataList(true);
		}
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so download updates reach the list only while
		// the fragment is resumed.
		AudioDownloadManager.getDownloadManager().addDownLoadCallback(downLoadCallback);
	}

	@Override
	public void onPause() {
		// This undoes the registration made in onResume.
		AudioDownloadManager.getDownloadManager().removeDownLoadCallback(downLoadCallback);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// The hot list retry always goes to the network. Both result retry views rerun the current
		// keyword as a new search from page 1.
		switch (v.getId()) {
			case R.id.hd_search_hotlist_loading_error:
				initHotListView(false);
				break;
			case R.id.hd_search_result_network_error_img:
			case R.id.hd_search_result_firstloading_error:
				requestResultList(true);
				break;
		}
	}
	
	/**
	 * For each status, exactly one of the loading view, the error view and the hot list is
	 * visible.
	 */
	private void refreshHotListView() {
		switch (hotListLoadingStatus) {
		case Loading:
			hotListLoadingView.setVisibility(View.VISIBLE);
			hotListLoadingErrorView.setVisibility(View.GONE);
			hotListView.setVisibility(View.GONE);
			break;
		case Success:
			hotListLoadingView.setVisibility(View.GONE);
			hotListLoadingErrorView.setVisibility(View.GONE);
			hotListView.setVisibility(View.VISIBLE);
			break;
		case Error:
			hotListLoadingView.setVisibility(View.GONE);
			hotListLoadingErrorView.setVisibility(View.VISIBLE);
			hotListView.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Shows the loading state first. On the AudioDB path, showHotList switches it to success at
	 * once.
	 */
	private void initHotListView(boolean isFromDB) {
		hotListLoadingStatus = EnumUtil.HotListLoadingStatus.Loading;
		refreshHotListView();
		if(isFromDB){
			showHotList(true);
		}else {
			requestHotList();
		}
	}

	private void requestHotList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("caller", "3007");
		params.put("prd_ver", Constant.PRD_VERSION);
		params.put("keyword_type", "audio-search");

		MyApplication.getInstances().getHttpTools().requestToParse("aps.getHotKeywords", params, new HttpTools.RequestCallback() {
			@Override
			public void success(final Response response) {
				super.success(response);
				// run() is called directly, so the body executes on whatever thread called
				// success.
				new Runnable() {
					@Override
					public void run() {
						// Accepts only a NORMAL status with a map, retcode "0" and a keywords
						// entry; anything else goes through error() so both failures share one
						// path. The aps_keyword of each bean is collected in order.
						if (response.status == ResponseState.NORMAL && response.getMap() != null && response.getMap().getStr("retcode").equals("0") && response.getMap().get("keywords") != null) {
							hotList = new ArrayList<String>();
							for (BaseBean bean : (ArrayList<BaseBean>) response.getMap().get("keywords")) {
								hotList.add(bean.getStr("aps_keyword"));
							}
							// The list is saved and today's day value stored, so the next
							// onCreateView on the same day reads AudioDB. showHotList(false) then
							// uses the hotList just built.
							AudioDB.getIntences().insertSearchHot(hotList);
							SharedPreferences.Editor editor = MyApplication.getInstances().getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
							int nowDaySum = Integer.parseInt(DateTimeUtil.getNowStrDay());
							editor.putInt("setting_hotlist_update_day", nowDaySum).commit();
							showHotList(false);
						} else {
							error(response.status, "success error");
						} 
					}
				}.run(); 
			}

			@Override
			public void error(ResponseState status, String msg) {
				super.error(status, msg);
				// The error view now shows; clicking it calls initHotListView(false) to request
				// again.
				hotListLoadingStatus = EnumUtil.HotListLoadingStatus.Error;
				refreshHotListView();
			}
		});
	}

	private void showHotList(final boolean isFromDB) {
		new Runnable() {
			@Override
			public void run() {
				hotListLoadingStatus = EnumUtil.HotListLoadingStatus.Success;
				refreshHotListView();

				if (isFromDB){
					// Only the AudioDB path reloads hotList; the network path has already filled
					// it.
					hotList = AudioDB.getIntences().getHotSearchList();
				}
				
				// The adapter and the click listener are created once. Later calls hand the new
				// list to the adapter, and the listener reads the hotList field at click time, so
				// it follows the replacement.
				if (hotListAdapter == null) {
					hotListAdapter = new SearchKeywordListAdapter(MyApplication.getInstances(), hotList);
					hotListView.setAdapter(hotListAdapter);
					hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							setKeyword(hotList.get(position));
							requestResultList(true);
						}
					});
				} else {
					hotListAdapter.setList(hotList);
					hotListAdapter.notifyDataSetChanged();
				}
			}
		}.run();
	}

	
	
	/**
	 * Hides the keyboard using the view's window token, then moves focus to the background view so
	 * the search box loses focus.
	 */
	private void closeKeyBoard(View et_edittext) {
		ActivityUtils.closeKeyBoard(et_edittext.getWindowToken());
		bgView.requestFocus();
	}
	
	private void setKeyword(String text) {
		// The keyword is trimmed and written back to the box, so the box shows the searched text.
		keyword = text.trim();
		searchKeyEditText.setText(keyword);
	}
	
	/**
	 * Entry point for outside callers to search a keyword, doing the same as a hot list click.
	 */
	public void clickKeyWord(String key_id) {
		setKeyword(key_id);
		requestResultList(true);
	}

	private void showLoadingTip() {
		loadingView.setVisibility(View.VISIBLE);
	}
	
	private void hideLoadingTip() {
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * Maps loadingStatus to the visible views. The First states swap the whole result area, while
	 * the More states only toggle the loading image and leave the list visible; MoreError also
	 * shows a toast.
	 */
	private void refreshView() {
		switch(loadingStatus) {
			case NoNetwork:
				resultListView.setVisibility(View.GONE);
				firstLoadingErrorView.setVisibility(View.GONE);
				firstLoadingNoDataView.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.VISIBLE);
				hideLoadingTip();
				removeFooterView();
				break;
			case FirstLoading:
				// Clears isLoadingAll so a new search can page again. The result list visibility
				// is left unchanged here.
				isLoadingAll = false;
				firstLoadingErrorView.setVisibility(View.GONE);
				firstLoadingNoDataView.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.GONE);
				showLoadingTip();
				removeFooterView();
				break;
			case FirstSuccess:
				resultListView.setVisibility(View.VISIBLE);
				firstLoadingErrorView.setVisibility(View.GONE);
				firstLoadingNoDataView.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.GONE);
				hideLoadingTip();
				removeFooterView();
				break;
			case FirstError:
				resultListView.setVisibility(View.GONE);
				firstLoadingErrorView.setVisibility(View.VISIBLE);
				firstLoadingNoDataView.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.GONE);
				hideLoadingTip();
				removeFooterView();
				break;
			case FirstNoData:
				resultListView.setVisibility(View.GONE);
				firstLoadingErrorView.setVisibility(View.GONE);
				firstLoadingNoDataView.setVisibility(View.VISIBLE);
				noNetworkView.setVisibility(View.GONE);
				hideLoadingTip();
				removeFooterView();
				break;
			case MoreLoading:
				showLoadingTip();
				break;
			case MoreSuccess:
				hideLoadingTip();
				removeFooterView();
				break;
			case MoreError:
				ToastUtils.show(MyApplication.getInstances(), "加载更多失败...");
				hideLoadingTip();
				removeFooterView();
				break;
			default:
				break;
		}
	}
	
	private void removeFooterView() {
	}
	
	/**
	 * Synchronized, so the page and list updates of overlapping calls do not interleave up to the
	 * point where the request is sent.
	 */
	private synchronized void requestResultList(final boolean isClearList) {

		if (! NetworkUtils.isConnected(MyApplication.getInstances())) {
			// A next-page call has already raised page; lowering it means the retry asks for the
			// same page. For example, a scroll sets page 3 with no network, and page returns to 2.
			// Nothing else is changed.
			if (!isClearList) page--;
			loadingStatus = EnumUtil.LoadingStatus.NoNetwork;
			refreshView();
			return;
		}
		
		// The analytics event and the search history entry are recorded for every request,
		// including next-page loads.
		AppAgent.onEvent(MyApplication.getInstances(), "search", tag);
		
		AudioDB.getIntences().insertSearchHistory(keyword);

		closeKeyBoard(searchKeyEditText);
		searchKeyEditText.dismissDropDown();
		if (resultList == null) resultList = new ArrayList<BaseBean>();
		
		// A new search resets page to 1 and empties both the instance list and the static
		// mDataList.
		if (isClearList) {
			page = 1;
			resultList.clear();
			mDataList.clear();
			loadingStatus = EnumUtil.LoadingStatus.FirstLoading;
		} else {
			loadingStatus = EnumUtil.LoadingStatus.MoreLoading;
		}
		
		refreshView();
		
		// Saved before the request so a recreated fragment can show the keyword with the restored
		// results.
		keyEditText = keyword;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("caller", "3007");
		params.put("prd_ver", Constant.PRD_VERSION);			
		params.put("keyword", keyword);			
		params.put("age", "all");		
		params.put("orderby", "0");
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(Constant.PAGESIZE));
		MyApplication.getInstances().getHttpTools().requestToParse("ilisten.searchAudio", params, new HttpTools.RequestCallback() {
			@Override
			public void success(Response response) {
				super.success(response);
				if (response.status == ResponseState.NORMAL && response.getMap() != null && response.getMap().getStr("retcode").equals("0")) {

					// No audios on page 1 means no results. On a later page it means the end was
					// reached, so isLoadingAll stops further paging.
					if (response.getMap().get("audios") == null) {
						if (isClearList) {
							loadingStatus = EnumUtil.LoadingStatus.FirstNoData;
						} else {
							loadingStatus = EnumUtil.LoadingStatus.MoreSuccess;
							isLoadingAll = true;
						}
						refreshView();
					} else {
						// Cleared again before appending, so the first page replaces whatever the
						// list holds when the response arrives.
						if (isClearList) resultList.clear();
						// The results are kept only if the keyword echoed by the server matches
						// the keyword of the latest request. A response for an older search is
						// dropped without changing loadingStatus.
						if (response.getMap().get("keyword").equals(keyword)) {
							// Each page is appended to both the static list and the instance list,
							// keeping them in step for a later restore.
							ArrayList<BaseBean> pageList = (ArrayList<BaseBean>) response.getMap().get("audios");
							mDataList.addAll(pageList);
							resultList.addAll(pageList);
							
							// A page shorter than PAGESIZE is the last one. For example, 7 items
							// when PAGESIZE is larger marks the list as fully loaded.
							if (pageList.size() < Constant.PAGESIZE) {
								isLoadingAll = true;
							}
							
							
							showDataList(isClearList);
						}
					}
				} else {
					error(response.status, "success error");
				}
			}

			@Override
			public void error(ResponseState status, String msg) {
				super.error(status, msg);
				// A failed first page shows the retry view. A failed next page lowers page back
				// and shows the MoreError toast, keeping the loaded items.
				if (isClearList) loadingStatus = EnumUtil.LoadingStatus.FirstError;
				else {
					page--;
					loadingStatus = EnumUtil.LoadingStatus.MoreError;
				}
				refreshView();
			}
		});
	}
	
	private void showDataList(boolean isClearList) {
		// Sets the success status before touching the adapter so the result list is made visible.
		loadingStatus = isClearList ? EnumUtil.LoadingStatus.FirstSuccess : EnumUtil.LoadingStatus.MoreSuccess;
		refreshView();

		// The adapter is created once over resultList. A new search sets it on the view again to
		// rebind from the start, while a next page only notifies that the data changed.
		if (resultListAdapter == null) {
			resultListAdapter = new AudioRecycleViewAdapter(mActivity, detailsPage, resultList,true,"seach");
			resultListView.setAdapter(resultListAdapter);
			removeFooterView();
		} else {
			
			if (isClearList) {
				resultListView.setAdapter(resultListAdapter);
				removeFooterView();
			}else
				resultListAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Keeps the download marks current: each added or finished download redraws the result list,
	 * and refreshes the details dialog when it is showing.
	 */
	private IDownLoadCallback downLoadCallback = new IDownLoadCallback() {
		@Override
		public void onAdd(String url, String typeId, Boolean isMore) {
			if (resultListAdapter != null)
				resultListAdapter.notifyDataSetChanged();
			
			try{
				if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
					detailsPage.refreshDownloadAdd();
				}
			}catch (NullPointerException npe){
			}
		}
		
		@Override
		public void onSuccess(String url, String filePath) {
			// The details dialog refresh on success runs only when the result adapter exists.
			if (resultListAdapter != null){
				resultListAdapter.notifyDataSetChanged();

				try{
					if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
						detailsPage.refreshDownloadSuccess();
					}
				}catch (NullPointerException npe){
				}

			}
		}
	};

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState);
		EventService.getInstance().add(this);
	} 
	
	@Override 
	public void onDestroy(){ 
		super.onDestroy();
		EventService.getInstance().remove(this);
	}

	@Override
	public boolean onEvent(Object source, final EventArgs args) {
		// Only the next play state event is handled, and its UI work is posted to the UI thread.
		// false is returned for every event.
		if(args.getType()== EventTypes.UPDATA_NOTIFY_NEXT_PLAY_STATE){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (resultListAdapter != null){
						resultListAdapter.updatePlayingImg();
					}
					try{
						if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
								detailsPage.isShowRefresh();
						}
					}catch (NullPointerException npe){
					}
				}
			});
		}
		return false;
	}

	/**
	 * Reads the media_commad extra, defaulting to -1. Only BEGIN_PRE_URL is acted on, by
	 * refreshing the playing mark in the list and in a showing details dialog.
	 */
	private class CommandBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int command = intent.getIntExtra("media_commad", -1);

			switch (command) {
				case MediaPlayerCommand.BEGIN_PRE_URL:
					if (resultListAdapter != null){
						resultListAdapter.updatePlayingImg();
					}
					try{
						if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
							detailsPage.isShowRefresh();
						}
					}catch (NullPointerException npe){
					}
					break;


			}
		}
	}
}
