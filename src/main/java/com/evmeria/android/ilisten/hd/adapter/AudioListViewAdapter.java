/*
 * Binds audio beans to list rows, each with a right-hand drawer and buttons for play, favourite,
 * download and scene. getView inflates or reuses a row, caches its views in a ViewHolder stored as
 * the row's tag, and setHolderData fills them and attaches one MyClick per control. Each MyClick
 * captures the bean and position from bind time and dispatches on a button code: favourites write
 * through AudioDB and may remove the row, play goes through AudioPlayerService, and download opens
 * a chapter dialog or queues a single story. closeItem and updatePlayingImg act only on the rows
 * currently on screen, by reading their holders.
 */
package com.evmeria.android.ilisten.hd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.evmeria.android.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class AudioListViewAdapter extends BaseAdapter {
	private String TAG = "AudioListAdapter";

	private Activity context;
	/**
	 * Set when the chapter download dialog is opened, so notifyDataSetChanged can also refresh it
	 * while it is showing.
	 */
	private ChapterDownloadSelectDialog chapterDownloadSelectDialog;
	/**
	 * Compared with fixed strings: one value switches rows to the purchase-history layout, another
	 * makes unfavouriting remove the row from the list.
	 */
	private String listType;
	private boolean showCate;
	private ListView listView;
	private HD_MainDetailsPageDialog detailsDialog;
	public AudioListViewAdapter(Activity context, ListView listView,HD_MainDetailsPageDialog detailsDialog,
			ArrayList<BaseBean> list, boolean showCate, String type) {
		this.context = context;
		this.listView = listView;
		this.list = list;
		this.showCate = showCate;
		this.listType = type;
		this.detailsDialog=detailsDialog;
	}

	private ArrayList<BaseBean> list;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BaseBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public void notifyDataSetChanged() {
		if(chapterDownloadSelectDialog!=null&&chapterDownloadSelectDialog.isShowing()){
			chapterDownloadSelectDialog.notifyDataSetChanged();
		}
		super.notifyDataSetChanged();
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_audio_item, parent, false);
			holder.posterImg = (RoundedImageView) convertView
					.findViewById(R.id.list_audio_item_poster_img);
			holder.downloadFlag = (ImageView) convertView
					.findViewById(R.id.list_audio_item_download_flag);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.list_audio_item_title_tv);
			holder.ageTv = (TextView) convertView
					.findViewById(R.id.list_audio_item_age_tv);
			holder.categoryTv = (TextView) convertView
					.findViewById(R.id.list_audio_item_cate_tv);
			holder.diggupTv = (TextView) convertView
					.findViewById(R.id.list_audio_item_diggup_tv);
			holder.downloadImg = (ImageView) convertView
					.findViewById(R.id.list_audio_item_download_img);
			holder.playingImg = (ImageView) convertView
					.findViewById(R.id.list_audio_item_playing_img);
			holder.favoriteImg = (ImageView) convertView
					.findViewById(R.id.list_audio_item_favorite_img);
			holder.sceneImg = (ImageView) convertView
					.findViewById(R.id.list_audio_item_scene_img);
			holder.mDrawerLayout = (DrawerLayout) convertView.findViewById(R.id.drawer_layout);
			holder.itemList=(RelativeLayout) convertView.findViewById(R.id.list_main_rl);
			holder.textview_open=(ImageView) convertView.findViewById(R.id.textview_open);
			holder.textview_close=(ImageView) convertView.findViewById(R.id.textview_close);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every row is bound, so a recycled view never keeps the previous row's data. A row
		// without an icon_url gets no poster.
		setHolderData(position, convertView, holder);
		return convertView;

	}

	/**
	 * Closes the right drawer on every visible row except position. A list position maps to a
	 * child index by subtracting the first visible position: with rows 5 to 9 on screen and
	 * position 7, children 0 to 4 are checked and child 2 is skipped. The loop stops at getCount,
	 * so no position past the data is read.
	 */
	public void closeItem(int position){
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		
		for (int i = firstVisiblePosition; i <= lastVisiblePosition && i < getCount(); i++) {
			View convertView = listView
					.getChildAt(i - firstVisiblePosition);
			ViewHolder holder =(ViewHolder) convertView.getTag();
			if(i!=position){
					if(holder.mDrawerLayout.isDrawerVisible(Gravity.RIGHT)){
						holder.mDrawerLayout.closeDrawer(Gravity.RIGHT);	
					}	
			}
		}
		
	}
	
	/**
	 * Updates only the playing icon on visible rows, without rebinding them. A row counts as
	 * playing when playId is its id or starts with its id and "_".
	 */
	public void updatePlayingImg() {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();

		for (int i = firstVisiblePosition; i <= lastVisiblePosition && i < getCount(); i++) {

			View convertView = listView
					.getChildAt(i - firstVisiblePosition);
			ViewHolder holder =(ViewHolder) convertView.getTag();		
			// A row matches when playId equals its id or begins with id plus "_": for id "42",
			// playId "42" or "42_3" match, but "421" does not.
			if (AudioPlayerService.playId.equals(getItem(i).getStr("id"))
					|| AudioPlayerService.playId.startsWith(getItem(i).getStr("id") + "_")) {
				holder.playingImg
						.setBackgroundResource(R.drawable.list_item_playing);
			} else {
				holder.playingImg
						.setBackgroundResource(R.drawable.hd_main_details_play_icon);
			}
				
		}

	}

	private void setHolderData(final int position, final View convertView,
			ViewHolder holder) {
		final BaseBean bean = list.get(position);
		String iconUrl = bean.getStr("icon_url");
		// Rewrites the icon URL to its "_s150" variant; a null icon_url passes null to the loader.
		String posterUrl = iconUrl != null ? iconUrl.replace("_s260", "_s150") : null;
		ImageLoader.getInstance().displayImage(posterUrl, holder.posterImg, MyApplication.getInstances().getPosterAudioImgOptions());
		holder.downloadFlag
				.setTag(AudioUtil.isLocalWholeAudio(bean));
		holder.titleTv.setText(bean.getStr("name_label"));
		// The purchase-history type reuses the age and category views for the buyer id and
		// creation time, and hides the diggup count.
		if ("购买历史".equals(listType)) {
			holder.ageTv.setText("工爸id："
					+ bean.getStr("buyer_id"));
			holder.categoryTv
					.setText(bean.getStr("create_ts"));
			holder.diggupTv.setVisibility(View.GONE);
		} else {

			holder.ageTv.setText(bean.getStr("age_label"));
			String cateInfo = "";
			if (showCate) {
				// The category text joins taxonomys and chapter count with "/": with showCate on,
				// taxonomys "A " and 12 chapters, it becomes "A/共12集"; with showCate off, only
				// "共12集".
				cateInfo += bean.getStr("taxonomys").trim();
			}
			if (bean.getStr("is_multichapter").equals("1")) {
				if (!cateInfo.equals("")) {
					cateInfo += "/";
				}
				cateInfo += "共" + bean.getStr("chapter_count")
						+ "集";
			}

			// An empty category hides the view; otherwise it is made visible again, since a
			// recycled row may have hidden it.
			if (cateInfo.equals("")) {
				holder.categoryTv.setVisibility(View.GONE);
			} else {
				holder.categoryTv.setText(cateInfo);
				holder.categoryTv.setVisibility(View.VISIBLE);
			}

			holder.diggupTv.setVisibility(View.VISIBLE);

			holder.diggupTv.setText(bean.getStr("diggup_times"));
		}

		// The download button's tag is 1 for downloadable beans, otherwise the result of
		// isLocalWholeAudio.
		if ("1".equals(bean.getStr("downloadable"))) {
			holder.downloadImg.setTag(1);
		} else {
			holder.downloadImg
					.setTag(AudioUtil.isLocalWholeAudio(bean));
		}
		holder.downloadImg.setOnClickListener(new MyClick(MyClick.DOWN_LOAD,
				convertView, bean,position));

		// The favourite state is read from AudioDB on every bind rather than from the bean.
		boolean isFavorite = AudioDB.getIntences().isFavorite(
				bean.getStr("id"));
		holder.favoriteImg
				.setImageResource(isFavorite ? R.drawable.list_item_favorite_pressed
						: R.drawable.list_item_favorite_selector);
		holder.favoriteImg.setOnClickListener(new MyClick(MyClick.FAVORITE,
				convertView, bean,position));
		holder.sceneImg.setOnClickListener(new MyClick(MyClick.SCENE,
				convertView, bean,position));
		
		if (AudioPlayerService.playId.equals(bean.getStr("id"))
				|| AudioPlayerService.playId.startsWith(bean.getStr("id") + "_")) {
			holder.playingImg
					.setBackgroundResource(R.drawable.list_item_playing);
		} else {
			holder.playingImg
					.setBackgroundResource(R.drawable.hd_main_details_play_icon);
		}
		holder.playingImg.setOnClickListener(new MyClick(MyClick.PLAYING,
				convertView, bean,position));
		holder.mDrawerLayout.setDrawerShadow(R.color.transparent,
				Gravity.RIGHT);
		holder.mDrawerLayout.setScrimColor(Color.TRANSPARENT);
		// Every bind closes the drawer, so a recycled row does not appear with the previous row's
		// drawer open.
		if(bean!=null){		
		holder.mDrawerLayout.closeDrawer(Gravity.RIGHT);	
		
		}
		holder.textview_open.setOnClickListener(new MyClick(MyClick.TV_OPEN,convertView,bean,position));
		holder.textview_close.setOnClickListener(new MyClick(MyClick.TV_CLOSE,convertView,bean,position));
		holder.itemList.setOnClickListener(new MyClick(MyClick.ITEM_LIST,convertView,bean,position));

	}

	/**
	 * Stored as each row's tag. MyClick and the visible-row walkers read it back from there
	 * instead of searching the row again.
	 */
	private class ViewHolder {
		RoundedImageView posterImg;
		ImageView downloadFlag;
		TextView diggupTv;
		TextView ageTv;
		TextView titleTv;
		TextView categoryTv;
		ImageView downloadImg;
		ImageView playingImg;
		ImageView favoriteImg;
		ImageView sceneImg;
		ImageView textview_open;
		ImageView textview_close;
		DrawerLayout mDrawerLayout;
		RelativeLayout itemList;
	}

	/**
	 * One listener per control per bind. It keeps the holder of the row it was built for and the
	 * position and bean captured at bind time, so a click always acts on that bean even if the
	 * list has shifted since.
	 */
	public class MyClick implements View.OnClickListener {

		public final static int DOWN_LOAD = 1;
		public final static int FAVORITE = 2;
		public final static int SCENE = 3;
		public final static int PLAYING = 4;
		public final static int TV_OPEN=5;
		public final static int TV_CLOSE=6;
		public final static int ITEM_LIST=7;
		private int mButton;
		private ViewHolder mHolder;
		private BaseBean mBaseBean;
		private int mPosition;
		private MyClick(int button, View view, BaseBean baseBean,int position) {
			this.mButton = button;
			mHolder = (ViewHolder) view.getTag();
			mBaseBean = baseBean;
			mPosition=position;
		}

		@Override
		public void onClick(View view) {
			// Clicks that ClickUtils judges too fast are dropped entirely, for every button.
			if(!ClickUtils.isFastClick()){			
			switch (mButton) {
			case DOWN_LOAD:		
				// Multichapter beans open the chapter selection dialog; all others are queued as a
				// single story.
				if (mBaseBean.getStr("is_multichapter").equals("1")) {
					showChapterDownloadSelectDialog(mBaseBean);
				} else {
					downloadSingleStory(mBaseBean);
				}			
				break;
			case FAVORITE:
				boolean isFavorite = AudioDB.getIntences().isFavorite(
						mBaseBean.getStr("id"));
				// Toggles the state: a current favourite is written back with isfavorite 0 and
				// shows the unselected icon; otherwise it is written with 1 and shows the pressed
				// icon. insertAudio persists the changed bean.
				mBaseBean.set("isfavorite", isFavorite ? 0 : 1);
				AudioDB.getIntences().insertAudio(mBaseBean);

				ToastUtils.show(context, isFavorite ? "取消收藏" : "已收藏");

				mHolder.favoriteImg
						.setImageResource(isFavorite ? R.drawable.list_item_favorite_selector
								: R.drawable.list_item_favorite_pressed);
				// In the favourites list, unfavouriting removes the row at the captured position.
				// An emptied list also fires the collect-list update event. notifyDataSetChanged
				// then rebinds, so the remaining rows get fresh positions.
				if ("收藏".equals(listType) && isFavorite) {
					list.remove(mPosition);
					if (list.size() <= 0) {
						EventTypes.updateEvent_UPDATE_COLLECT_LIST();
					}					
				}
				notifyDataSetChanged();
				break;
			case SCENE:
				showSceneSelectDialog(mBaseBean);
				break;
			case PLAYING:		
				// The bean is added to the playlist and the icon shows playing straight away; the
				// icon is reset only if resetAndPlayAll reports that nothing started.
				AudioPlayerService.getPlaylist().add(mBaseBean);

				mHolder.playingImg
						.setBackgroundResource(R.drawable.list_item_playing);

				// If this bean's unique id is the one already loaded, playback continues.
				// Otherwise the whole list is handed over, with this bean as the one to start
				// from.
				if (AudioUtil.getUniqueId(mBaseBean).equals(
						AudioPlayerService.playId)) {
					PlayerController.continuePlay(context);

				} else {
					boolean isPlay = AudioPlayerService.resetAndPlayAll(
							context, "playing",
							list, mBaseBean,-1);

					
					if (!isPlay) {
						mHolder.playingImg
								.setBackgroundResource(R.drawable.hd_main_details_play_icon);
					}
				}
				break;
			case TV_OPEN:	
				// Opening one drawer closes the others on screen, so at most one visible row shows
				// its drawer.
				mHolder.mDrawerLayout.openDrawer(Gravity.RIGHT);
				closeItem(mPosition);	
				break;
			case TV_CLOSE:
				mHolder.mDrawerLayout.closeDrawer(Gravity.RIGHT);	
				break;
			case ITEM_LIST:
				// Opens the details dialog with the full list and this row's position.
				detailsDialog.mainDetailsPage(context, listType, mPosition, list, mBaseBean,0);
				break;
			}
		}
	}
}

	private void downloadSingleStory(BaseBean baseBean) {
		final SingleStory singleStory = SingleStory
				.getSignalStoryByBean(baseBean);
		// Beans that cannot be downloaded only get a toast. Otherwise the download is queued on a
		// new single-thread executor, so addHandler runs off the UI thread.
		if (singleStory.canDownloadable()) {
			Executors.newSingleThreadExecutor().execute(new Runnable() {
				@Override
				public void run() {
					AudioDownloadManager.getDownloadManager().addHandler(
							singleStory, false, context);
				}
			});
		} else {
			MyApplication
					.showToastCenter("版权方要求，暂不提供离线下载");
		}
	}

	private void showChapterDownloadSelectDialog(BaseBean baseBean) {
		ChaptersAudioStory chaptersAudioStory = ChaptersAudioStory
				.getChaptersAudioStoryByBean(baseBean);
		// When every chapter is already local, the toast is shown but the dialog still opens.
		if (chaptersAudioStory.allChapterCanDownloadable()) {
			if (AudioUtil.isLocalAllChapterId(baseBean) == 1) {
				MyApplication.showToastCenter("所有章节均已下载！");
			}
			chapterDownloadSelectDialog = new ChapterDownloadSelectDialog(
					context, chaptersAudioStory);
			chapterDownloadSelectDialog.show();
		} else {
			MyApplication
					.showToastCenter("版权方要求，暂不提供离线下载");
		}
	}

	/**
	 * Scene selection is handled entirely by AudioListViewAdapterUtils; the adapter keeps no
	 * reference to it.
	 */
	private void showSceneSelectDialog(final BaseBean bean) {
		AudioListViewAdapterUtils util=new AudioListViewAdapterUtils();
		util.SceneSelectDialog(bean,context);

	}


}
