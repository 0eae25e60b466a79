/*
 * Shows one list of audio items in a fragment, filled either from the local database or from paged
 * server requests, and keeps it in step with playback, download and list-change notifications. The
 * factory packs the list settings into the argument bundle, onCreateView reads them back and wires
 * the views, and initView then chooses the title and the data source; initView relies on the views
 * and fields set in onCreateView. Every load moves loadingStatus through a small state machine,
 * and refreshView turns each state into which panels are visible. Scrolling to the bottom asks for
 * the next page unless isLoadingAll blocks it. Server results are merged into audioList, which the
 * shared adapter displays.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.account.permission.PermissionManager;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools.RequestCallback;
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
import com.evmeria.android.ilisten.db.SceneDBHelper;
import com.evmeria.android.ilisten.hd.adapter.AudioRecycleViewAdapter;
import com.evmeria.android.ilisten.hd.player.MediaPlayerCommand;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.EnumUtil.LoadingStatus;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.evmeria.android.utils.colorart.DrawableUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InflateParams")
public class HD_AudioListFragment extends BaseFragment implements
		OnClickListener, IEventHandler {

	private Activity mActivity;

	private RecyclerView listView;
	private LinearLayoutManager mLinearLayoutManager;

	private View loadingMoreView;
	private View loadingErrorView;
	private View noDataView;
	private View neterrorView;

	private RelativeLayout sceneNoDataRl;
	private ImageView sceneNoDataCursor;
	private ViewPager sceneNoDataPager;
	private ImageView sceneNoDataAdd;
	private List<View> viewPagers;
	private View viewPager1;
	private View viewPager2;

	/**
	 * When true, scrolling to the bottom no longer requests pages. It is set when a short or empty
	 * page arrives, a load-more fails or a database list is shown, and cleared again by
	 * FirstLoading in refreshView().
	 */
	private boolean isLoadingAll = false;
	private ArrayList<BaseBean> audioList = null;
	private AudioRecycleViewAdapter adapter = null;
	/**
	 * One-based number of the last page requested from the server; a reload resets it to 1,
	 * scrolling to the bottom raises it and a failed load-more lowers it again.
	 */
	private int page = 1;

	private static final String EXTRAS_KEY_DATA_REQUESTTYPE = "requestType";
	private static final String EXTRAS_KEY_DATA_LISTTYPE = "listtype";
	private static final String EXTRAS_KEY_DATA_CATFILTER = "catfilter";
	private static final String EXTRAS_KEY_ISCATE = "iscate";
	private static final String EXTRAS_KEY_THEMES = "themes";
	private static final String EXTRAS_KEY_CATENAME = "catename";

	/** 获取专辑列表-当前列表的主题 **/
	public static final String LISTTYPE_VALUE_RECOMMEND = "sysrecommend";
	/**
	 * Besides the recommended list, these values are sent to the server as the listtype parameter,
	 * except TOPLIST, which sends the category code in its place.
	 */
	public static final String LISTTYPE_VALUE_SAMEAGE = "sameage-play";
	public static final String LISTTYPE_VALUE_NEWEST = "update";
	public static final String LISTTYPE_VALUE_RANK = "access-daily";
	public static final String LISTTYPE_VALUE_BYSCENE = "byscene";
	public static final String LISTTYPE_VALUE_TOPLIST = "toplist";
	public static final String LISTTYPE_VALUE_TOPIC = "audiolist-bytopic";

	/**
	 * These values pick one of the local database queries in AudioListFromDBTask; CLOUD_STORY only
	 * selects the title of the purchase-history list.
	 */
	public static final String LISTTYPE_VALUE_LATELY = "lately";
	public static final String LISTTYPE_VALUE_MOST = "most";
	public static final String LISTTYPE_VALUE_FAVORITE = "favorite";
	public static final String LISTTYPE_VALUE_CLOUD_STORY = "cloud_story";// 购买历史

	/**
	 * Kept when the arguments carry no list type.
	 */
	private String listType = LISTTYPE_VALUE_NEWEST;

	/** 获取专辑列表-当前列表请求类型 **/
	public static final String REQUESTTYPE_DATABASE = "database";// 本地
	public static final String REQUESTTYPE_ILISTEN_GETAUDIOLIST = "ilisten.getAudioList";// 云端
	public static final String REQUESTTYPE_ILISEN_ORDER = "biz.getOrderedGoodList";// 购买历史
	public static final String REQUESTTYPE_ILISTEN_SEARCHAUDIO = "ilisten.searchAudio";// 搜索

	/**
	 * No default: initView and the request code call equals on it, so the factory must always be
	 * given a request type.
	 */
	private String requestType;

	private boolean isCate = false;// 是否为分类

	private HD_MainDetailsPageDialog detailsDialog;

	private TextView listTypeTv;
	/**
	 * Category, scene, ranking or topic id, depending on listType; it is sent to the server and
	 * used as the scene key for SceneDBHelper.
	 */
	private String cateCode;
	private String cateName;
	private ImageButton cloudSyncButton;
	private RelativeLayout topBackground;
	/**
	 * Colour passed to DrawableUtil for the header background and handed on to the scene editor.
	 */
	private int themeColor;

	/** 当前列表的加载状态 **/
	private LoadingStatus loadingStatus;

	/**
	 * Every setting goes into the argument bundle, not into fields, so onCreateView can read the
	 * values back even when the fragment is created again from its arguments.
	 */
	public static HD_AudioListFragment getHD_AudioListFragment(
			String requestType, String listType, boolean _isCate,
			String cateCode, String cateName, int themes) {
		Bundle args = new Bundle();
		args.putString(EXTRAS_KEY_DATA_REQUESTTYPE, requestType);
		args.putString(EXTRAS_KEY_DATA_LISTTYPE, listType);
		args.putBoolean(EXTRAS_KEY_ISCATE, _isCate);
		args.putString(EXTRAS_KEY_DATA_CATFILTER, cateCode);
		args.putString(EXTRAS_KEY_CATENAME, cateName);
		args.putInt(EXTRAS_KEY_THEMES, themes);
		HD_AudioListFragment fragment = new HD_AudioListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// fragmentView and findViewById come from BaseFragment; inflating first is needed because
		// every lookup below searches this view.
		fragmentView = inflater.inflate(R.layout.fragment_hd_audiolist,
				container, false);

		listView = (RecyclerView) findViewById(R.id.hd_main_audio_list_recv);
		listTypeTv = (TextView) findViewById(R.id.hd_main_audio_listtype_title);
		topBackground = (RelativeLayout) findViewById(R.id.hd_main_audio_list_top_bg);
		cloudSyncButton = (ImageButton) findViewById(R.id.hd_main_audio_list_cloud_sync_button);

		noDataView = findViewById(R.id.hd_main_audio_list_nodata);
		neterrorView = findViewById(R.id.hd_main_audio_list_neterror);
		loadingErrorView = findViewById(R.id.hd_main_audio_list_loadingerror);
		loadingMoreView = findViewById(R.id.hd_main_audio_list_loadingmore);

		sceneNoDataRl = (RelativeLayout) findViewById(R.id.hd_main_audio_list_to_add_rl);
		sceneNoDataAdd = (ImageView) findViewById(R.id.hd_main_audio_list_to_add);
		sceneNoDataCursor = (ImageView) findViewById(R.id.hd_main_audio_list_cursor);
		sceneNoDataPager = (ViewPager) findViewById(R.id.hd_main_audio_list_vPager);

		mLinearLayoutManager = new LinearLayoutManager(mActivity);
		listView.setLayoutManager(mLinearLayoutManager);

		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


				// 判断是否滚动到底部
				boolean loadMore = recyclerView.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() == mLinearLayoutManager.getItemCount();
				if (loadMore) {
					// The status checks stop a stream of scroll callbacks from starting a second
					// request while one is still running, and isLoadingAll stops paging once the
					// list is complete or comes from the database.
					if (!isLoadingAll
							&& loadingStatus != LoadingStatus.MoreLoading
							&& loadingStatus != LoadingStatus.FirstLoading) {
						// 加载下一页
						page++;
						requestAudioListFromNet(false);
						loadingStatus = LoadingStatus.MoreLoading;
						refreshView();
					}
				}
				super.onScrolled(recyclerView, dx, dy);
			}

		});

		neterrorView.setOnClickListener(this);
		loadingErrorView.setOnClickListener(this);
		sceneNoDataAdd.setOnClickListener(this);
		cloudSyncButton.setOnClickListener(this);

		commandReceiver = new CommandBroadcastReceiver();

		detailsDialog = new HD_MainDetailsPageDialog();
		// The callback is added here and again in onResume, and removed only in onPause.
		AudioDownloadManager.getDownloadManager().addDownLoadCallback(downLoadCallback);
		Bundle extras = getArguments();
		// The keys and values read here must match the ones written in getHD_AudioListFragment;
		// optional keys leave the field defaults unchanged.
		requestType = extras.getString(EXTRAS_KEY_DATA_REQUESTTYPE);
		if (extras.containsKey(EXTRAS_KEY_DATA_LISTTYPE)) {
			listType = extras.getString(EXTRAS_KEY_DATA_LISTTYPE);
		}
		if (extras.containsKey(EXTRAS_KEY_ISCATE)) {
			isCate = extras.getBoolean(EXTRAS_KEY_ISCATE);
		}
		if (extras.containsKey(EXTRAS_KEY_DATA_CATFILTER)) {
			cateCode = extras.getString(EXTRAS_KEY_DATA_CATFILTER);
		}
		if (extras.containsKey(EXTRAS_KEY_CATENAME)) {
			cateName = extras.getString(EXTRAS_KEY_CATENAME);
		}
		if (extras.containsKey(EXTRAS_KEY_THEMES)) {
			themeColor = extras.getInt(EXTRAS_KEY_THEMES);
		}
		// If building the themed drawable throws, the header keeps its layout background and the
		// view is still returned.
		try {
			topBackground.setBackgroundDrawable(DrawableUtil.getTitleShapeDrawable(themeColor));
		} catch (Exception e) {

		}

		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registering here and removing in onDestroy limits the window in which onEvent can be
		// called to the life of the fragment.
		EventService.getInstance().add(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AudioDownloadManager.getDownloadManager().addDownLoadCallback(downLoadCallback);
	}

	@Override
	public void onPause() {
		// Removing the callback while paused stops download progress from updating the list when
		// the fragment is not visible.
		AudioDownloadManager.getDownloadManager().removeDownLoadCallback(
				downLoadCallback);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventService.getInstance().remove(this);
	}

	public void initView() {
		// The top-right button has two roles: a sync action for purchase history and an edit
		// action for scene lists; every other list hides it.
		if (requestType.equals(REQUESTTYPE_ILISEN_ORDER)) {
			cloudSyncButton.setVisibility(View.VISIBLE);
		} else if (listType.equals(LISTTYPE_VALUE_BYSCENE)) {
			cloudSyncButton.setVisibility(View.VISIBLE);
			cloudSyncButton.setBackgroundResource(R.drawable.pocket_scene_content_edit);
		} else {
			cloudSyncButton.setVisibility(View.GONE);
		}
		// The title is set before each load starts, because the adapter is built with the title
		// text as one of its constructor arguments.
		if (requestType.equals(REQUESTTYPE_DATABASE)) {
			if (listType.equals(LISTTYPE_VALUE_MOST)) {
				listTypeTv.setText("播放最多");
			} else if (listType.equals(LISTTYPE_VALUE_LATELY)) {
				listTypeTv.setText("最近播放");
			} else if (listType.equals(LISTTYPE_VALUE_FAVORITE)) {
				listTypeTv.setText("收藏");
			} else if (listType.equals(LISTTYPE_VALUE_BYSCENE)) {
				listTypeTv.setText(cateName);
			}
			// Database lists are loaded once and never paged.
			requestAudioListFromDB();
		} else if (requestType.equals(REQUESTTYPE_ILISTEN_GETAUDIOLIST)) {
			if (listType.equals(LISTTYPE_VALUE_RECOMMEND)) {
				listTypeTv.setText("推荐");
			} else if (listType.equals(LISTTYPE_VALUE_NEWEST)) {
				if (isCate) {
					listTypeTv.setText(cateName);
				} else {
					listTypeTv.setText("最新");
				}
			} else if (listType.equals(LISTTYPE_VALUE_RANK)) {
				listTypeTv.setText("排行");
			} else if (listType.equals(LISTTYPE_VALUE_BYSCENE)) {
				listTypeTv.setText(cateName);
			} else if (listType.equals(LISTTYPE_VALUE_SAMEAGE)) {
				listTypeTv.setText("同龄在听");
			} else if (listType.equals(LISTTYPE_VALUE_TOPLIST)) {
				listTypeTv.setText(cateName);
			} else if (listType.equals(LISTTYPE_VALUE_TOPIC)) {
				listTypeTv.setText(cateName);
			}
			// true asks for the first page and replaces any list already shown.
			requestAudioListFromNet(true);
		} else if (requestType.equals(REQUESTTYPE_ILISTEN_SEARCHAUDIO)) {// 搜索
		} else if (requestType.equals(REQUESTTYPE_ILISEN_ORDER)) {
			if (listType.equals(LISTTYPE_VALUE_CLOUD_STORY)) {
				listTypeTv.setText("购买历史");
			}
			requestAudioListFromNet(true);
		}

		// The guide pager is built only for scene lists, since only they can show the empty-scene
		// panel that holds it.
		if (listType.equals(LISTTYPE_VALUE_BYSCENE)) {
			try {
				InitViewPager();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	@SuppressLint("InflateParams")
	private void InitViewPager() {

		// Two fixed guide pages; the adapter works on this list, so its size sets the page count.
		viewPagers = new ArrayList<>();
		LayoutInflater inflater = LayoutInflater.from(getActivity());

		viewPager1 = inflater.inflate(R.layout.pocket_fragment_viewpager_one,
				null);
		viewPager2 = inflater.inflate(R.layout.pocket_fragment_viewpager_two,
				null);

		viewPagers.add(viewPager1);
		viewPagers.add(viewPager2);

		MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(
				viewPagers);
		sceneNoDataPager.setAdapter(myViewPagerAdapter);
		sceneNoDataPager.setCurrentItem(0);

		sceneNoDataPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The cursor image shows which of the two pages is selected; any other position
				// leaves it unchanged.
				if (position == 0) {
					sceneNoDataCursor
							.setBackgroundResource(R.drawable.pocket_fragment_scene_guide_point_1);
				} else if (position == 1) {
					sceneNoDataCursor
							.setBackgroundResource(R.drawable.pocket_fragment_scene_guide_point_2);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private class CommandBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1, which falls through to the default case and does nothing.
			int commad = intent.getIntExtra("media_commad", -1);
			switch (commad) {
				case MediaPlayerCommand.BEGIN_PRE_URL:// 下一首播放状态通知
					// A change of track only redraws the playing marker in the rows and, when the
					// details dialog is open, refreshes it; the list data is not reloaded.
					if ((adapter != null) && (adapter.getItemCount() != 0)) {
						adapter.updatePlayingImg();
					}
					try {
						if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
							detailsDialog.isShowRefresh();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hd_main_audio_list_to_add:
				((HD_MainActivity) getActivity()).replaceMainTabContentToStory();
				break;

			// For purchase history this button reloads page 1 from the server, which shows a
			// success toast when that page comes back non-empty; for scene lists it opens the
			// scene editor with the same code, name and colour.
			case R.id.hd_main_audio_list_cloud_sync_button:
				if (requestType.equals(REQUESTTYPE_ILISEN_ORDER)) {
					requestAudioListFromNet(true);
				} else {
					if (listType.equals(LISTTYPE_VALUE_BYSCENE)) {

						((HD_MainActivity) getActivity()).replaceTopRightToEditSceneContent(cateCode, cateName, themeColor);
					}
				}
				break;

			// Both error panels retry the first page from the server.
			case R.id.hd_main_audio_list_neterror:
			case R.id.hd_main_audio_list_loadingerror:
				requestAudioListFromNet(true);
				break;

			default:
				break;
		}
	}

	private void refreshView() {
		// Maps the current loadingStatus to panel visibility; the callers set loadingStatus first
		// and then call this, so the value must be set before each call.
		switch (loadingStatus) {
			case NoNetwork:// 网络异常

				listView.setVisibility(View.GONE);
				loadingErrorView.setVisibility(View.GONE);
				noDataView.setVisibility(View.GONE);
				sceneNoDataRl.setVisibility(View.GONE);
				neterrorView.setVisibility(View.VISIBLE);
				loadingMoreView.setVisibility(View.GONE);
				removeFooterView();
				mCloseDialog();
				break;

			case FirstLoading:// 第一次加载
				// Clearing isLoadingAll here re-enables paging for a fresh load; the list view's
				// visibility is not changed, so rows already shown stay on screen while the
				// loading dialog is up.
				isLoadingAll = false;
				mLoadingDialog();
				loadingErrorView.setVisibility(View.GONE);
				noDataView.setVisibility(View.GONE);
				sceneNoDataRl.setVisibility(View.GONE);
				neterrorView.setVisibility(View.GONE);
				loadingMoreView.setVisibility(View.GONE);
				break;

			case FirstSuccess:// 第一次加载成功
				listView.setVisibility(View.VISIBLE);
				loadingErrorView.setVisibility(View.GONE);
				noDataView.setVisibility(View.GONE);
				sceneNoDataRl.setVisibility(View.GONE);
				neterrorView.setVisibility(View.GONE);
				loadingMoreView.setVisibility(View.GONE);
				removeFooterView();
				mCloseDialog();
				break;

			case FirstError:// 第一次加载异常
				listView.setVisibility(View.GONE);
				loadingErrorView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				sceneNoDataRl.setVisibility(View.GONE);
				neterrorView.setVisibility(View.GONE);
				loadingMoreView.setVisibility(View.GONE);
				removeFooterView();
				mCloseDialog();
				break;

			case FirstNoData:// 第一次加载没有数据
				listView.setVisibility(View.GONE);
				loadingErrorView.setVisibility(View.GONE);
				// An empty scene gets the guide panel with a link to the story tab instead of the
				// generic empty view, and the edit button is hidden as there is nothing to edit.
				if (listType.equals(LISTTYPE_VALUE_BYSCENE)) {
					noDataView.setVisibility(View.GONE);
					sceneNoDataRl.setVisibility(View.VISIBLE);
					cloudSyncButton.setVisibility(View.GONE);
				} else {
					noDataView.setVisibility(View.VISIBLE);
					sceneNoDataRl.setVisibility(View.GONE);
				}
				neterrorView.setVisibility(View.GONE);
				loadingMoreView.setVisibility(View.GONE);
				removeFooterView();
				mCloseDialog();
				break;

			case MoreLoading:// 加载更多
				loadingMoreView.setVisibility(View.VISIBLE);
				break;

			case MoreSuccess:// 加载更多成功
				loadingMoreView.setVisibility(View.GONE);
				removeFooterView();
				break;

			case MoreError:// 加载更多异常
				// After a failed load-more, paging stops until a first load clears the flag again,
				// so the scroll listener cannot retry the same failing page over and over.
				isLoadingAll = true;
				loadingMoreView.setVisibility(View.GONE);
				removeFooterView();
				break;

			default:
				break;
		}
	}

	private void removeFooterView() {
	}

	/**
	 * 先从本地数据库取出歌曲列表
	 */
	private void requestAudioListFromDB() {
		// The loading dialog is shown before the background task starts, so the list cannot be
		// touched during the query.
		loadingStatus = LoadingStatus.FirstLoading;
		refreshView();
		new AudioListFromDBTask().execute();
	}

	/**
	 * Runs the database query off the UI thread and then builds the adapter on the UI thread in
	 * onPostExecute.
	 */
	public class AudioListFromDBTask extends AsyncTask<Void, Void, ArrayList<BaseBean>> {

		@Override
		protected ArrayList<BaseBean> doInBackground(Void... params) {
			AudioDB intences = AudioDB.getIntences();
			ArrayList<BaseBean> tempList = null;
			// A list type with no database query here leaves the result null, which onPostExecute
			// shows as no data.
			if (listType.equals(LISTTYPE_VALUE_MOST)) {
				tempList = intences.getMostPlayList();
			} else if (listType.equals(LISTTYPE_VALUE_LATELY)) {
				tempList = intences.getLatelytListenList();
			} else if (listType.equals(LISTTYPE_VALUE_FAVORITE)) {
				tempList = intences.getFavoriteList();
			} else if (listType.equals(LISTTYPE_VALUE_BYSCENE)) {
				tempList = SceneDBHelper.getSceneContentList(getActivity(),
						cateCode);
			}

			return tempList;
		}

		@Override
		protected void onPostExecute(ArrayList<BaseBean> result) {
			if (result == null || result.size() == 0) {
				loadingStatus = LoadingStatus.FirstNoData;
				refreshView();
			} else {
				// The result is appended, not swapped in, so a caller reloading an existing list
				// clears audioList first, as the scene-change event does.
				if (audioList == null) {
					audioList = new ArrayList<BaseBean>();
				}
				audioList.addAll(result);
				noDataView.setVisibility(View.GONE);
				// A new adapter is built on every successful database load, always with the scene
				// picture flag on.
				adapter = new AudioRecycleViewAdapter(mActivity, detailsDialog,
						audioList, true, listTypeTv.getText().toString().trim());
				listView.setAdapter(adapter);
				removeFooterView();
				loadingStatus = LoadingStatus.FirstSuccess;
				refreshView();
				// 本地列表不分页
				isLoadingAll = true;
			}
			super.onPostExecute(result);
		}

	}

	/** 从网络中请求歌单数据 **/
	private synchronized void requestAudioListFromNet(
			final boolean isClearList) {

		// With no connection the request is skipped and the network error panel is shown; page is
		// left as it is.
		if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
			loadingStatus = LoadingStatus.NoNetwork;
			refreshView();
			return;
		}

		// A first load starts again from page 1 and shows the loading dialog; a load-more keeps
		// the page already raised by the scroll listener.
		if (isClearList) {
			page = 1;
			loadingStatus = LoadingStatus.FirstLoading;
		} else {
			loadingStatus = LoadingStatus.MoreLoading;
		}

		refreshView();

		if (audioList == null) {
			audioList = new ArrayList<BaseBean>();
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("caller", "3007");
		params.put("prd_ver", Constant.PRD_VERSION);

		// Purchase history is fetched with the stored user token and its own paging; every other
		// request type asks for the catalogue with price fixed at 0.0.
		if (requestType.equals(REQUESTTYPE_ILISEN_ORDER)) {// 购买类表
			params.put("token",
					UserInfoPreferenceUtil.getValue("user_token", ""));
			params.put("good_type", "audio");
			params.put("page", String.valueOf(page));
			params.put("pagesize", String.valueOf(Constant.PAGESIZE));
		} else {
			params.put("price", "0.0");// 非付费
			if (isCate) {// 分类

				// Scene lists ask for pages of 100 items, while the other branches use
				// Constant.PAGESIZE.
				if (listType.equals(LISTTYPE_VALUE_BYSCENE)) {// 情景
					params.put("listtype", listType);
					params.put("catfilter", "all");
					params.put("scene_id", cateCode);
					params.put("age", String.valueOf(AgeUtil.getBirthday_data()));
					params.put("page", String.valueOf(page));
					params.put("pagesize",
							String.valueOf(100));
				}else  if (listType.equals(LISTTYPE_VALUE_TOPLIST)) {//排行榜
					params.put("listtype", cateCode);
					params.put("catfilter", "all");
					params.put("age", String.valueOf(AgeUtil.getBirthday_data()));
					params.put("page", String.valueOf(page));
					params.put("pagesize", String.valueOf(Constant.PAGESIZE));
				} else if (listType.equals(LISTTYPE_VALUE_TOPIC)) {// 专辑表
					params.put("listtype", listType);
					params.put("catfilter", "all");
					params.put("topic_id", cateCode);
					params.put("age", String.valueOf(AgeUtil.getBirthday_data()));
					params.put("page", String.valueOf(page));
					params.put("pagesize",
							String.valueOf(Constant.PAGESIZE));
				} else {
					params.put("listtype", LISTTYPE_VALUE_NEWEST);
					params.put("catfilter", cateCode);
					params.put("cate_age", MyApplication.getInstances().getCateAge());
					params.put("page", String.valueOf(page));
					params.put("pagesize", String.valueOf(Constant.PAGESIZE));
				}
			} else {// 非分类

				params.put("listtype", listType);
				params.put("catfilter", "all");
				params.put("age", String.valueOf(AgeUtil.getBirthday_data()));
				params.put("page", String.valueOf(page));
				params.put("pagesize",
						String.valueOf(Constant.PAGESIZE));
			}
		}

		if (listType.equals(LISTTYPE_VALUE_BYSCENE)) {
		}

		MyApplication.getInstances()
				.getHttpTools()
				.requestToParse(requestType, params,
						new RequestCallback() {

							@Override
							public void success(Response response) {
								super.success(response);

								// 加载完成

								if (response.status == ResponseState.NORMAL
										&& response.getMap() != null
										&& response.getMap().getStr("retcode")
										.equals("0")) {

									// A reply with neither key is an empty result: on a first load
									// it shows the empty view, and on a load-more it marks the
									// list complete.
									if (response.getMap().get("audios") == null
											&& response.getMap().get(
											"order_list") == null) {

										if (isClearList) {
											loadingStatus = LoadingStatus.FirstNoData;
										} else {
											loadingStatus = LoadingStatus.MoreSuccess;
											isLoadingAll = true;
										}

										refreshView();
									} else {
										ArrayList<BaseBean> tempList;
										if (requestType
												.equals(REQUESTTYPE_ILISEN_ORDER)) {
											tempList = (ArrayList<BaseBean>) response.getMap().get(
													"order_list");
											String userId = UserInfoPreferenceUtil
													.getValue(
															"user_id", "");

											// With a stored user id, orders whose buyer_id differs
											// from it are collected and then removed, so only the
											// current user's purchases are kept; with no stored
											// id, the list is kept as returned.
											if (userId != null
													&& !userId.equals("")) {
												ArrayList<BaseBean> templist1 = new ArrayList<BaseBean>();
												for (int i = 0; i < tempList
														.size(); i++) {

													if (!tempList.get(i)
															.get("buyer_id")
															.equals(userId)) {
														templist1.add(tempList
																.get(i));
													}
												}
												if (templist1 != null
														&& templist1.size() > 0) {
													tempList.removeAll(templist1);
												}
												PermissionManager
														.getAuthorInfo();
											}
											if (page < 1
													&& (tempList == null || tempList
													.size() <= 0)) {
												loadingStatus = LoadingStatus.FirstNoData;
												refreshView();
											} else {
												// The sync toast is shown only when page 1 returned
												// at least one order.
												if (page == 1
														&& (tempList != null && tempList
														.size() > 0)) {

													ToastUtils
															.show(getActivity(),
																	"同步成功！");

												}
												// The status and panels are updated before the new
												// items are merged; the rows themselves change only
												// at refreshListViewAdapter at the end.
												loadingStatus = isClearList ? LoadingStatus.FirstSuccess
														: LoadingStatus.MoreSuccess;
												refreshView();
											}
										} else {
											tempList = (ArrayList<BaseBean>) response.getMap().get(
													"audios");
											loadingStatus = isClearList ? LoadingStatus.FirstSuccess
													: LoadingStatus.MoreSuccess;
											refreshView();
										}

										// On a first load the old items are dropped before the new
										// page is merged.
										if (isClearList) {
											audioList.clear();
										}

										// 去掉没有图标的条目
										Iterator<BaseBean> iterator = audioList.iterator();
										while (iterator.hasNext()) {
											BaseBean tes = iterator.next();
											if (tes.getStr("icon_url") == null) {
												iterator.remove();
											}
										}

										audioList.addAll(tempList);

										// A page shorter than Constant.PAGESIZE means the server
										// has no more; for example, 12 items against a page size
										// of 20 ends paging.
										if (tempList.size() < Constant.PAGESIZE) {
											isLoadingAll = true;
										}

										if (listType
												.equals(LISTTYPE_VALUE_BYSCENE)) {
											// Locally stored scene items are appended after the
											// server items of the first page. The merged list is
											// then written back to SceneDBHelper off the UI thread.
											if (isClearList && SceneDBHelper
													.isSceneContent(cateCode)) {
												audioList
														.addAll(SceneDBHelper
																.getSceneContentList(
																		getActivity(),
																		cateCode));
											}

											// The write runs on its own thread so the database
											// insert does not block the UI thread.
											new Thread(new Runnable() {

												@Override
												public void run() {
													SceneDBHelper
															.insertSceneContentByList(
																	cateCode,
																	audioList);
												}
											}).start();
										}

										// Runs for every non-empty reply, after audioList holds
										// the merged items.
										refreshListViewAdapter(isClearList);
									}
								} else {
									error(response.status, "success error");
								}
							}

							@Override
							public void error(ResponseState status,
											  String message) {
								super.error(status, message);

								// A failed first load shows the retry panel; a failed load-more
								// lowers page back, so a page of 3 that failed leaves page at 2,
								// the last page that loaded.
								if (isClearList) {
									loadingStatus = LoadingStatus.FirstError;
								} else {
									page--;
									loadingStatus = LoadingStatus.MoreError;
								}

								refreshView();
							}
						});
	}

	/** 刷新列表 **/
	private void refreshListViewAdapter(boolean isClearlist) {
		// The first adapter is built once over audioList; the scene picture flag is on for lists
		// that are not categories and for scene lists.
		if (adapter == null) {
			boolean isShowItemScencePic = false;
			if (!isCate || listType.equals(LISTTYPE_VALUE_BYSCENE)) {
				isShowItemScencePic = true;
			}
			adapter = new AudioRecycleViewAdapter(mActivity, detailsDialog,
					audioList, isShowItemScencePic, listTypeTv.getText()
					.toString().trim());
			listView.setAdapter(adapter);
			removeFooterView();
		} else {
			// On a reload the adapter is set again so the list is bound from the top; a load-more
			// only notifies it that the data changed.
			if (isClearlist) {
				listView.setAdapter(adapter);
				removeFooterView();
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onEvent(Object sender, EventArgs args) {

		// Each branch posts its work with runOnUiThread, because it changes views and adapter
		// state that belong to the UI thread.
		if (args.getType() == EventTypes.UPDATE_COLLECT_LIST) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A change in the favourites only switches to the empty view when the list
					// held here is already empty; otherwise the rows are left as they are.
					if (audioList != null && audioList.size() <= 0) {
						loadingStatus = LoadingStatus.FirstNoData;
						refreshView();
					}
				}
			});
		} else if (args.getType() == EventTypes.UPDATE_SCENE_CONTEMT_LIST
				&& listType.equals(LISTTYPE_VALUE_BYSCENE)) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (audioList != null) {
						audioList.clear();
					}
					requestAudioListFromDB();
				}
			});
		} else if (args.getType() == EventTypes.UPDATA_NOTIFY_NEXT_PLAY_STATE) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ((adapter != null) && (adapter.getItemCount() != 0)) {
						adapter.updatePlayingImg();
					}
					try {
						if (HD_MainDetailsPageDialog.myDialog != null&&HD_MainDetailsPageDialog.myDialog.isShowing()) {
							detailsDialog.isShowRefresh();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			});
		}
		// Always returns false for every event type.
		return false;
	}

	/**
	 * ViewPager适配器
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		// 这个方法用来实例化页卡
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// The page view itself is returned as the key object, which is why isViewFromObject
			// can compare by identity.
			container.addView(mListViews.get(position), 0);

			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	public interface ShowTopAllView {
		void showTopView();

	}

	/**
	 * Download events only redraw the rows and, when the details dialog is open, its download
	 * state; nothing happens before the first adapter exists.
	 */
	private IDownLoadCallback downLoadCallback = new IDownLoadCallback() {

		@Override
		public void onAdd(String url, String fileName, Boolean isSupportBreak) {
			if (adapter != null) {
				MyApplication.showToastCenter("开始下载，请稍等！");
				adapter.notifyDataSetChanged();
				try {
					if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
						detailsDialog.refreshDownloadAdd();
					}
				} catch (NullPointerException e) {

				}

			}
		}

		@Override
		public void onSuccess(String url, String fileName) {

			// A finished download redraws the rows and, when the details dialog is showing,
			// refreshes its download state; a NullPointerException from that refresh is swallowed
			// so the rows still stay redrawn.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				try {
					if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
						detailsDialog.refreshDownloadSuccess();
					}
				} catch (NullPointerException e) {
				}

			}
		}
	};
}
