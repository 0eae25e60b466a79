/*
 * Binds story beans to RecyclerView rows built from list_audio_item, filling poster, title, age or
 * buyer info, category, like count and the download, favorite, scene, play and drawer buttons.
 * Each bind writes the row's views into adapter fields, then gives each button a MyClick carrying
 * the bean, position and row view. MyClick looks views up again from that row, because the fields
 * hold whichever row was bound last. Favorite and play clicks update AudioDB or
 * AudioPlayerService, then call notifyDataSetChanged so every row rebinds.
 */
package com.evmeria.android.ilisten.hd.adapter;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.ClickUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.AudioDownloadManager;
import com.evmeria.android.download.ChaptersAudioStory;
import com.evmeria.android.download.SingleStory;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.hd.HD_MainDetailsPageDialog;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.dialog.ChapterDownloadSelectDialog;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.hd.player.PlayerController;
import com.evmeria.android.utils.AudioListViewAdapterUtils;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.utils.CommonViewHolder;
import com.evmeria.android.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 故事列表数据适配器
 * 
 */
public class AudioRecycleViewAdapter extends RecyclerView.Adapter {
	/**
	 * Static, so every adapter instance queues downloads on the same background thread; they run
	 * one at a time in submission order, off the UI thread.
	 */
	private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newSingleThreadExecutor();
	private String TAG = "AudioListAdapter";
	private Activity context;
	private String listType;
	private ArrayList<BaseBean> list;
	/**
	 * These view fields are overwritten on each bind and point at the most recently bound row, not
	 * at any particular item.
	 */
	private ImageView playingImg;
	private ImageView favoriteImg;
	private ImageView downloadImg;
	private ImageView sceneImg;
	private ImageView downloadFlag;
	private RoundedImageView posterImg;
	private TextView titleTv;
	private TextView ageTv;
	private TextView categoryTv;
	private TextView diggupTv;
	private ChapterDownloadSelectDialog chapterDownloadSelectDialog;
	private boolean showCate;
	private DrawerLayout mDrawerLayout;
	private ImageView textview_open;
	private ImageView textview_close;
	private RelativeLayout itemList;
	private HD_MainDetailsPageDialog detailsDialog;

	/**
	 * @param showCate
	 *            是否显示分类
	 */
	public AudioRecycleViewAdapter(Activity context,HD_MainDetailsPageDialog detailsDialog, ArrayList<BaseBean> list, boolean showCate, String listType) {
		this.context = context;
		this.list = list;
		this.showCate = showCate;
		this.listType = listType;
		this.detailsDialog = detailsDialog;

	}

	public BaseBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int  viewType) {
		return	 CommonViewHolder.createViewHolder(context, parent,R.layout.list_audio_item);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			 View convertView = ((CommonViewHolder)holder).getConvertView();
			// 封面图片
			posterImg = (RoundedImageView) convertView.findViewById(R.id.list_audio_item_poster_img);
			// 下载标记
			downloadFlag = (ImageView) convertView.findViewById(R.id.list_audio_item_download_flag);
			// 中间的标题
			titleTv = (TextView) convertView.findViewById(R.id.list_audio_item_title_tv);
			// 故事年龄
			ageTv = (TextView) convertView.findViewById(R.id.list_audio_item_age_tv);
			// 故事分类
			categoryTv = (TextView) convertView.findViewById(R.id.list_audio_item_cate_tv);
			// 点赞次数
			diggupTv = (TextView) convertView.findViewById(R.id.list_audio_item_diggup_tv);
			// 下载按钮
			downloadImg = (ImageView) convertView.findViewById(R.id.list_audio_item_download_img);
			// 播放按钮
			playingImg = (ImageView) convertView.findViewById(R.id.list_audio_item_playing_img);
			
			favoriteImg = (ImageView) convertView.findViewById(R.id.list_audio_item_favorite_img);
			
			sceneImg = (ImageView) convertView.findViewById(R.id.list_audio_item_scene_img);
			
			mDrawerLayout = (DrawerLayout) convertView.findViewById(R.id.drawer_layout);
			
			itemList = (RelativeLayout) convertView.findViewById(R.id.list_main_rl);
			
			textview_open = (ImageView) convertView.findViewById(R.id.textview_open);
			
			textview_close = (ImageView) convertView.findViewById(R.id.textview_close);
			
			convertView.setTag(holder);
			// Every row is bound, so a recycled row never keeps the previous item's text and
			// listeners.
			setHolderData(position, convertView);
		}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	/**
	 * Fills the views last stored in the fields from list.get(position) and gives each clickable
	 * view a new MyClick for this bean, position and row, replacing the previous item's listener.
	 */
	private void setHolderData(int position, View convertView) {
		BaseBean baseBean = list.get(position);
		// The list thumbnail asks for the smaller variant, for example "a_s260.jpg" becomes
		// "a_s150.jpg". A null icon_url gives a null url, so the loader clears the image.
		String icon_url = baseBean.getStr("icon_url");
		String poster_url = icon_url == null ? null : icon_url.replace("_s260", "_s150");
		ImageLoader.getInstance().displayImage(poster_url, posterImg, MyApplication
				.getInstances().getPosterAudioImgOptions());

		
		// 显示边框是否显示为已经下载完成的效果
		downloadFlag.setTag(AudioUtil.isLocalWholeAudio(baseBean));
		
		titleTv.setText(baseBean.getStr("name_label"));
		
		// Purchase-history rows show the buyer id and creation time in place of age and category,
		// and hide the like count.
		if("购买历史".equals(listType)){
			ageTv.setText("工爸id：" + baseBean.getStr("buyer_id"));
			categoryTv.setText(baseBean.getStr("create_ts"));
			diggupTv.setVisibility(View.GONE);
		}else{
			ageTv.setText(baseBean.getStr("age_label"));
			String category = "";
			if (showCate) {
				category += baseBean.getStr("taxonomys").trim();
			}
			// Builds the category label: with showCate true, taxonomys "童话 " and chapter_count 12
			// it is "童话/共12集"; with showCate false it is just "共12集". An empty result hides the
			// view.
			if (baseBean.getStr("is_multichapter").equals("1")) { 
				category += category.equals("") ? "" : "/";
				category += "共" + baseBean.getStr("chapter_count") + "集";

			}
			if (category.equals("")) {
				categoryTv.setVisibility(View.GONE);
			} else {
				categoryTv.setText(category);
				categoryTv.setVisibility(View.VISIBLE);
			}
			diggupTv.setVisibility(View.VISIBLE);
			diggupTv.setText(baseBean.getStr("diggup_times"));
		}

		// 判断是否可以离线下载，都是整故事下载，多章节故事里点开进去的章节列表中有章节单独下载
		if("1".equals(baseBean.getStr("downloadable"))){
			downloadImg.setTag(1);
		}else{
			downloadImg.setTag(AudioUtil.isLocalWholeAudio(baseBean));
		}
		downloadImg.setOnClickListener(new MyClick(MyClick.DOWN_LOAD,convertView,baseBean,position));
		
		// Favorite state is read from AudioDB on each bind rather than from the bean, so the icon
		// follows the stored value.
		boolean isFavorite = AudioDB.getIntences().isFavorite(baseBean.getStr("id"));
		favoriteImg.setImageResource(isFavorite ? R.drawable.list_item_favorite_pressed : R.drawable.list_item_favorite_selector);
		favoriteImg.setOnClickListener(new MyClick(MyClick.FAVORITE,convertView,baseBean,position));
		
		sceneImg.setOnClickListener(new MyClick(MyClick.SCENE,convertView,baseBean,position));
		
		// A row counts as playing when playId is its id or a chapter key of it: with id "42",
		// playId "42_3" matches but "421_3" does not, because the underscore is part of the
		// prefix.
		if(AudioPlayerService.playId.equals(baseBean.getStr("id")) || AudioPlayerService.playId.startsWith(baseBean.getStr("id") + "_")){
			playingImg.setBackgroundResource(R.drawable.list_item_playing);
		}else{
			playingImg.setBackgroundResource(R.drawable.hd_main_details_play_icon);
		}
		playingImg.setOnClickListener(new MyClick(MyClick.PLAYING,convertView,baseBean,position));
		
		// A transparent shadow and zero scrim keep the drawer from dimming the row; closing it on
		// bind stops a recycled row showing the previous item's open drawer.
		mDrawerLayout.setDrawerShadow(R.color.transparent, Gravity.RIGHT);
		mDrawerLayout.setScrimColor(0);
		if (baseBean != null) {
			mDrawerLayout.closeDrawer(Gravity.RIGHT);
		}
		textview_open.setOnClickListener(new MyClick(MyClick.TV_OPEN,convertView,baseBean,position));
		textview_close.setOnClickListener(new MyClick(MyClick.TV_CLOSE,convertView,baseBean,position));
		itemList.setOnClickListener(new MyClick(MyClick.ITEM_LIST,convertView,baseBean,position));
	}
	
	public class MyClick implements View.OnClickListener {
		public static final int DOWN_LOAD = 1;
		public static final int FAVORITE = 2;
		public static final int SCENE = 3;
		public static final int PLAYING = 4;
		public static final int TV_OPEN = 5;
		public static final int TV_CLOSE = 6;
		public static final int ITEM_LIST = 7;
		private int mButton ;
		private BaseBean mBaseBean;
		private int mPosition;
		private View convertView;
		
		private MyClick(int button,View convertView,BaseBean baseBean,int position) {
			this.mButton = button;
			this.mBaseBean = baseBean;
			this.mPosition = position;
			this.convertView = convertView;
		}
		
		@Override
		public void onClick(View v) {
			// Clicks that ClickUtils reports as too fast are dropped with no action.
			if (!ClickUtils.isFastClick()) {
				switch (mButton) {
				case DOWN_LOAD:// 同步下载、离线下载按钮
					if (mBaseBean.getStr("is_multichapter").equals("1")) {
						showChapterDownloadSelectDialog(mBaseBean);
					} else {
						downloadSingleStory(mBaseBean);
					}
					break;
				case FAVORITE:// 收藏故事按钮
					// The stored state before the toggle decides everything: the bean gets the
					// opposite isfavorite value, insertAudio writes it back, and the toast and
					// icon show the new state.
					boolean isFavorite = AudioDB.getIntences().isFavorite(mBaseBean.getStr("id"));
					mBaseBean.set("isfavorite", isFavorite ? 0 : 1);
					AudioDB.getIntences().insertAudio(mBaseBean);
					ToastUtils.show(context, isFavorite ?  "取消收藏": "已收藏");
					// Looked up from this row because the field may point at a later-bound row.
					favoriteImg = (ImageView) convertView.findViewById(R.id.list_audio_item_favorite_img);
					favoriteImg.setImageResource(isFavorite ? R.drawable.list_item_favorite_selector : R.drawable.list_item_favorite_pressed);
					//收藏界面
					if("收藏".equals(listType) && isFavorite){
						list.remove(mPosition);
						if(list.size() <= 0){
							EventTypes.updateEvent_UPDATE_COLLECT_LIST();
						}
					}
					notifyDataSetChanged();
					break;
				case SCENE:// 情景选故事按钮
					showSceneSelectDialog(mBaseBean);
					break;
				case PLAYING:// 将选中的音频加入播放列表，并开始播放
					// The bean joins the playlist first. If its unique id is already playId,
					// playback continues; otherwise the whole list is reset to start from this
					// bean, and a false result restores the play icon.
					AudioPlayerService.getPlaylist().add(mBaseBean);
					playingImg = (ImageView) convertView.findViewById(R.id.list_audio_item_playing_img);
					playingImg.setBackgroundResource(R.drawable.list_item_playing);
					if (AudioUtil.getUniqueId(mBaseBean).equals(AudioPlayerService.playId)) {
						PlayerController.continuePlay(context);
					}else
					if (!AudioPlayerService.resetAndPlayAll(context,"playing", list, mBaseBean,
							-1)) {
						playingImg.setBackgroundResource(R.drawable.hd_main_details_play_icon);
						// 故事播放异常处理
					}
					// Rebinding every row moves the playing icon off the row that played before.
					notifyDataSetChanged();
					break;
				case TV_OPEN:// 下拉选项
					// The drawer is fetched from the clicked row so the open and close buttons act
					// on their own row.
					mDrawerLayout = (DrawerLayout) convertView.findViewById(R.id.drawer_layout);
					mDrawerLayout.openDrawer(Gravity.RIGHT);
					break;
				case TV_CLOSE:// 关闭下拉选项
					mDrawerLayout = (DrawerLayout) convertView.findViewById(R.id.drawer_layout);
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
					break;
				case ITEM_LIST:// 打开详情页
					detailsDialog.mainDetailsPage(context, listType, mPosition, list, mBaseBean, 0);
					break;
				}
			}
		}
	}
	
	/**
	 * Acts on mDrawerLayout, the drawer of whichever row was bound or used for opening or closing
	 * most recently, and only when its right drawer is visible.
	 */
	public void closeItem(int positon){
		if(mDrawerLayout.isDrawerVisible(Gravity.RIGHT)){
			mDrawerLayout.closeDrawer(Gravity.RIGHT);
		}
	}

	/**
	 * Rebinds all rows so each playing icon is recomputed from AudioPlayerService.playId.
	 */
	public void updatePlayingImg() {
		notifyDataSetChanged();
	}

	
	private void downloadSingleStory(BaseBean detailsBean){
		// A story that cannot be downloaded only gets a centred toast. Otherwise it goes to
		// AudioDownloadManager on the background executor, so the click returns at once.
		final SingleStory singleStory = SingleStory.getSignalStoryByBean(detailsBean);
		if(singleStory.canDownloadable()){
			DOWNLOAD_EXECUTOR.execute(new Runnable() {
				
				@Override
				public void run() {
					AudioDownloadManager.getDownloadManager().addHandler(singleStory, false,context);
					}
			});
		}else{
			MyApplication.showToastCenter("版权方要求，暂不提供离线下载");
		}
		
	}
	
	private void showChapterDownloadSelectDialog(BaseBean detailsBean){
		ChaptersAudioStory chaptersAudioStory = ChaptersAudioStory.getChaptersAudioStoryByBean(detailsBean);
		if(chaptersAudioStory.allChapterCanDownloadable()){
			// When every chapter is already local a toast says so, but the dialog still opens.
			int localFlag = AudioUtil.isLocalAllChapterId(detailsBean);
			if (localFlag == 1) {
				MyApplication.showToastCenter("所有章节均已下载！");
			}
			chapterDownloadSelectDialog = new ChapterDownloadSelectDialog(context,chaptersAudioStory);
				chapterDownloadSelectDialog.show();
		}else{
			MyApplication.showToastCenter("版权方要求，暂不提供离线下载");
		}
    }
	
	
	private void showSceneSelectDialog(BaseBean baseBean) {
		new AudioListViewAdapterUtils().SceneSelectDialog(baseBean,context);
	}
	
	
	
	
}
