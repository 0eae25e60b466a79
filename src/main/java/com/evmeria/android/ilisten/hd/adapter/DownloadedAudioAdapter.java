/*
 * Binds a caller-supplied list of downloaded audio beans to list rows, each row wrapping a
 * DrawerLayout that opens from the right. getView fills a ViewHolder kept in the row's tag, and
 * gives each clickable part its own MyClick, which reads that holder back from the tag and
 * dispatches on a button code. The playing icon compares each bean id with currentAudioId, a
 * snapshot of AudioPlayerService.playId refreshed in the constructor, notifyDataSetChanged and
 * updatePlayingImg. Deleting removes the bean from the shared list, posts it to the caller's
 * Handler, and then deletes the files on a background thread.
 */
package com.evmeria.android.ilisten.hd.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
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
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.hd.HD_MainDetailsPageDialog;
import com.evmeria.android.ilisten.hd.HD_MyDownloadFragment;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.hd.player.PlayerController;
import com.evmeria.android.utils.AudioListViewAdapterUtils;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadedAudioAdapter extends BaseAdapter {

	/**
	 * The caller's list reference is kept as is, so removals done here in showDeleteDialog also
	 * change the list the caller holds.
	 */
	private ArrayList<BaseBean> downloadedAudios;
	private Handler mHandler;
	private Context mContext;
	private ListView listView;
	/**
	 * Snapshot of the player's current play id; getView and updatePlayingImg call equals and
	 * startsWith on it, so it must not be null when rows are bound.
	 */
	private String currentAudioId;
	/**
	 * Used only by the ITEM_LIST click to open the details page for the tapped row.
	 */
	private HD_MainDetailsPageDialog mDetailsPageDialog;

	public DownloadedAudioAdapter(Context context, ListView listView, Handler handler, ArrayList<BaseBean> downloadedAudios,
			HD_MainDetailsPageDialog mDetailsPageDialog) {
		mContext = context;
		this.listView = listView;
		mHandler = handler;
		this.downloadedAudios = downloadedAudios;
		currentAudioId = AudioPlayerService.playId;
		this.mDetailsPageDialog = mDetailsPageDialog;
	}

	@Override
	public int getCount() {
		// getCount tolerates a null list, but getView reads downloadedAudios directly, so rows
		// only exist when the list is non-null.
		return downloadedAudios == null ? 0 : downloadedAudios.size();
	}

	@Override
	public BaseBean getItem(int position) {
		return downloadedAudios == null ? null : downloadedAudios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag; only a fresh inflate needs the
		// findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_downloaded_audio_item, parent, false);
			holder.posterImg = (RoundedImageView) convertView.findViewById(R.id.list_downloaded_audio_item_poster_img);
                        holder.downloadFlag=(ImageView) convertView.findViewById(R.id.list_downloaded_download_flag);
			holder.titleTv = (TextView) convertView.findViewById(R.id.list_downloaded_audio_item_title_tv);
			holder.ageTv = (TextView) convertView.findViewById(R.id.list_downloaded_audio_item_age_tv);
			holder.categoryTv = (TextView) convertView.findViewById(R.id.list_downloaded_audio_item_cate_tv);
			holder.filesizeTv = (TextView) convertView.findViewById(R.id.list_downloaded_audio_item_filesize_tv);
			holder.tipsTv = (TextView) convertView.findViewById(R.id.list_downloaded_audio_item_tips_tv);
			holder.playingImg = (ImageView) convertView.findViewById(R.id.list_downloaded_audio_item_playing_img);
			holder.deleteImg = (ImageView) convertView.findViewById(R.id.list_downloaded_audio_item_delete_img);
			holder.favoriteImg = (ImageView) convertView.findViewById(R.id.list_audio_item_favorite_img);
			holder.sceneImg = (ImageView) convertView.findViewById(R.id.list_audio_item_scene_img);
			holder.mDrawerLayout = (DrawerLayout) convertView.findViewById(R.id.drawer_layout);
			holder.itemList = (RelativeLayout) convertView.findViewById(R.id.list_main_rl);
			holder.textview_open = (ImageView) convertView.findViewById(R.id.textview_open);
			holder.textview_close = (ImageView) convertView.findViewById(R.id.textview_close);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BaseBean bean = downloadedAudios.get(position);
            
		ImageLoader.getInstance().displayImage(bean.getStr("icon_url"), holder.posterImg, MyApplication.getInstances().getPosterAudioImgOptions());
		holder.downloadFlag.setTag(AudioUtil.isLocalWholeAudio(bean));
		holder.titleTv.setText(bean.getStr("name_label"));
		holder.ageTv.setText(bean.getStr("age_label"));
		// Multi-chapter audios show the taxonomy plus the chapter count, for example taxonomys
		// "童话" and chapter_count "12" give "童话/共12集", and they clear the size; single audios show
		// their file size instead.
		if (bean.getStr("is_multichapter").equals("1")) {
			holder.categoryTv.setText(bean.getStr("taxonomys") + "/共" + bean.getStr("chapter_count") + "集");
			holder.filesizeTv.setText("");
		} else {
			holder.categoryTv.setText(bean.getStr("taxonomys"));
			holder.filesizeTv.setText(bean.getStr("filesize_label"));
		}

		// The tips text is shown only when the audio is not wholly stored locally.
		if (AudioUtil.isLocalWholeAudio(bean) == AudioUtil.AUDIO_FILE_LOCAL_NO) {
			holder.tipsTv.setVisibility(View.VISIBLE);
		} else {
			holder.tipsTv.setVisibility(View.GONE);
		}

		// Chapter play ids are built as audio id + "_" + chapter id, so the "_" prefix match also
		// marks a multi-chapter audio as playing while one of its chapters plays.
		if (currentAudioId.equals(bean.getStr("id")) || currentAudioId.startsWith(bean.getStr("id") + "_")) {
			holder.playingImg.setBackgroundResource(R.drawable.list_item_playing);
		} else {
			holder.playingImg.setBackgroundResource(R.drawable.hd_main_details_play_icon);
		}
		// Listeners are rebuilt on every bind so that a recycled row acts on its current bean and
		// position, not on the ones it showed before.
		holder.playingImg.setOnClickListener(new MyClick(MyClick.PLAYING, convertView, bean, position));
		holder.deleteImg.setOnClickListener(new MyClick(MyClick.DELETE, convertView, bean, position));

		boolean isFavorite = AudioDB.getIntences().isFavorite(bean.getStr("id"));
		holder.favoriteImg
				.setImageResource(isFavorite ? R.drawable.list_item_favorite_pressed : R.drawable.list_item_favorite_selector);
		holder.favoriteImg.setOnClickListener(new MyClick(MyClick.FAVORITE, convertView, bean, position));
		holder.sceneImg.setOnClickListener(new MyClick(MyClick.SCENE, convertView, bean, position));

		// The shadow is transparent and the scrim is 0, so no dimming shows when the drawer opens.
		holder.mDrawerLayout.setDrawerShadow(R.color.transparent, Gravity.RIGHT);
		holder.mDrawerLayout.setScrimColor(0);

		// A recycled row may still have an open drawer from an earlier item, so the drawer is
		// closed on every bind.
		if (bean != null)
			holder.mDrawerLayout.closeDrawer(Gravity.RIGHT);

		holder.textview_open.setOnClickListener(new MyClick(MyClick.TV_OPEN, convertView, bean, position));
		holder.textview_close.setOnClickListener(new MyClick(MyClick.TV_CLOSE, convertView, bean, position));
		holder.itemList.setOnClickListener(new MyClick(MyClick.ITEM_LIST, convertView, bean, position));

		return convertView;
	}

	public class MyClick implements View.OnClickListener {
		public static final int DELETE = 1;
		public static final int FAVORITE = 2;
		public static final int SCENE = 3;
		public static final int PLAYING = 4;
		public static final int TV_OPEN = 5;
		public static final int TV_CLOSE = 6;
		public static final int ITEM_LIST = 7;
		private int mButton;
		private BaseBean mBaseBean;
		private ViewHolder mHolder;
		private int mPosition;

		/**
		 * The holder is read from the row's tag, so getView must call setTag before it builds any
		 * MyClick; it does so in both branches.
		 */
		private MyClick(int button, View convertView, BaseBean baseBean, int position) {
			mButton = button;
			mHolder = (ViewHolder) convertView.getTag();
			mBaseBean = baseBean;
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Taps that ClickUtils reports as too fast are dropped entirely.
			if (!ClickUtils.isFastClick()) {
				switch (mButton) {
				case DELETE:
					showDeleteDialog(mBaseBean, mPosition);
					break;
				case FAVORITE:
					// Flips the stored favorite flag, writes the whole bean back through
					// insertAudio, and swaps the icon at once; notifyDataSetChanged then rebinds
					// the rows, which read the flag again from the database.
					boolean isFavorite = AudioDB.getIntences().isFavorite(mBaseBean.getStr("id"));
					mBaseBean.set("isfavorite", !isFavorite ? 1 : 0);
					AudioDB.getIntences().insertAudio(mBaseBean);
					ToastUtils.show(mContext, isFavorite ? "取消收藏" : "已收藏");
					mHolder.favoriteImg.setImageResource(isFavorite ? R.drawable.list_item_favorite_selector
							: R.drawable.list_item_favorite_pressed);
					notifyDataSetChanged();
					break;
				case SCENE:
					showSceneSelectDialog(mBaseBean);
					break;
				case PLAYING:
					// The bean is appended to the service playlist first. If its unique id equals
					// the current playId, playback resumes; otherwise the whole list is replayed
					// starting at this bean, and the icon is reverted when resetAndPlayAll returns
					// false.
					AudioPlayerService.getPlaylist().add(mBaseBean);
					mHolder.playingImg.setBackgroundResource(R.drawable.list_item_playing);
					String audioId = AudioUtil.getUniqueId(mBaseBean);
					if (audioId.equals(AudioPlayerService.playId)) {
						PlayerController.continuePlay(mContext);
					} else {
						boolean isPlaying = AudioPlayerService
								.resetAndPlayAll(mContext, "playing", downloadedAudios, mBaseBean, -1);
						if (!isPlaying)
							mHolder.playingImg.setBackgroundResource(R.drawable.hd_main_details_play_icon);
					}
					break;
				case ITEM_LIST:
					// Opens the details page with the "local" source, the row position and the
					// full downloaded list.
					mDetailsPageDialog.mainDetailsPage((Activity) mContext, "local", mPosition, downloadedAudios, mBaseBean, 0);
					break;
				case TV_OPEN:
					// Opens this row's drawer, then closeItem closes any other visible row whose
					// drawer is showing, so only the tapped row stays open on screen.
					mHolder.mDrawerLayout.openDrawer(Gravity.RIGHT);
					closeItem(mPosition);
					break;
				case TV_CLOSE:
					mHolder.mDrawerLayout.closeDrawer(Gravity.RIGHT);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Asks for confirmation before deleting; the confirm button changes the shared list, tells the
	 * caller, and then deletes the files.
	 */
	private void showDeleteDialog(final BaseBean baseBean, final int position) {
		new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确认删除\"" + baseBean.getStr("name_label") + "\"？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The element at the position captured at bind time is removed before the
						// caller's Handler receives DOWNLOADED_SUCCESS_REMOVEITME with the removed
						// bean.
						downloadedAudios.remove(position);
						mHandler.sendMessage(mHandler.obtainMessage(HD_MyDownloadFragment.DOWNLOADED_SUCCESS_REMOVEITME, baseBean));
						if (baseBean.getStr("is_multichapter").equals("1")) {
							deleteChapterAudio(baseBean);
						} else {
							deleteSingleAudio(baseBean);
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	private void deleteSingleAudio(final BaseBean baseBean) {
		// Each delete creates its own single-thread executor; shutdown after execute lets the
		// queued task finish, after which the thread ends, so file removal stays off the UI
		// thread.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				AudioUtil.deleteAudioSingle(baseBean.getStr("id"));
			}
		});
		executor.shutdown();
	}

	private void deleteChapterAudio(final BaseBean baseBean) {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Chapter files are keyed as audio id + "_" + chapter_id; for example audio
					// "42" with chapter "7" deletes "42_7". A missing chapters list shows up as a
					// NullPointerException, which is caught and logged.
					ArrayList<BaseBean> chapters = (ArrayList<BaseBean>) baseBean.get("chapters");
					for (BaseBean chapterBean : chapters) {
						AudioUtil.deleteAudioSingle(baseBean.getStr("id") + "_" + chapterBean.getStr("chapter_id"));
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});
		executor.shutdown();
	}

	@Override
	public void notifyDataSetChanged() {
		// The play id is refreshed before the rebind so that every row compares against the
		// current playing audio.
		currentAudioId = AudioPlayerService.playId;
		super.notifyDataSetChanged();
	}

	/**
	 * Updates only the on-screen rows without a full rebind. Child views are indexed from the
	 * first visible position, so with first visible 5 the row for position 7 is child 2. Each icon
	 * is reset to play and then marked playing on an id or "_"-prefixed chapter match.
	 */
	public void updatePlayingImg() {
		currentAudioId = AudioPlayerService.playId;
		int currentVisibleFirstIndex = listView.getFirstVisiblePosition();
		int currentVisibleLastIndex = listView.getLastVisiblePosition();
		// The loop is bounded by the adapter size as well as the visible range.
		for (int i = currentVisibleFirstIndex; i <= currentVisibleLastIndex && i < getCount(); i++) {
			ViewHolder holder = (ViewHolder) listView.getChildAt(i - currentVisibleFirstIndex).getTag();
			holder.playingImg.setBackgroundResource(R.drawable.hd_main_details_play_icon);
			if (currentAudioId.equals(getItem(i).getStr("id")) || currentAudioId.startsWith(getItem(i).getStr("id") + "_")) {
				holder.playingImg.setBackgroundResource(R.drawable.list_item_playing);
			}
		}
	}

	private final class ViewHolder {
		ImageView downloadFlag;        //下载标记
		RoundedImageView posterImg;    //图片
		TextView titleTv;              //标题
		TextView ageTv;               //年龄
		TextView categoryTv;           //分类
		TextView filesizeTv;           //大小
		TextView tipsTv;               //提示语
		ImageView playingImg;          //播放
		ImageView deleteImg;           //删除
		ImageView favoriteImg;         //收藏
		ImageView sceneImg;            //场景选择
		DrawerLayout mDrawerLayout;    //抽屉
		RelativeLayout itemList;       //该条目
		ImageView textview_open;       //标识
		ImageView textview_close;
	}

	/**
	 * Closes the right drawer of every visible row except the given position; rows off screen are
	 * handled by the close in getView when they are bound again.
	 */
	public void closeItem(int position) {
		int currentVisibleFirstIndex = listView.getFirstVisiblePosition();
		int currentVisibleLastIndex = listView.getLastVisiblePosition();
		for (int i = currentVisibleFirstIndex; i <= currentVisibleLastIndex && i < getCount(); i++) {
			ViewHolder mHolder = (ViewHolder) listView.getChildAt(i - currentVisibleFirstIndex).getTag();
			if (i != position) {
				if (mHolder.mDrawerLayout.isDrawerVisible(Gravity.RIGHT))
					mHolder.mDrawerLayout.closeDrawer(Gravity.RIGHT);
			}
		}
	}

	private void showSceneSelectDialog(BaseBean baseBean) {
		// Scene choice is delegated to AudioListViewAdapterUtils, which receives the bean and the
		// context.
		new AudioListViewAdapterUtils().SceneSelectDialog(baseBean, mContext);
	}
	
}
