/*
 * Shows the audio service's current playlist as an expandable list in a dialog and keeps the row
 * of the playing item highlighted. The inner adapter flattens the playlist once, when it is built,
 * into one group per audio, with a multi-chapter audio's chapters as its children. The adapter is
 * also the group and child click listener, and it starts playback through AudioPlayerService.
 * Every highlight test compares rows against the shared AudioPlayerService.playId. The
 * isClickExpand flag decides whether binding may expand and collapse groups by itself:
 * locatePosition clears it so the playing group opens, and a tap on a multi-chapter group sets it
 * so the user's own toggle is kept.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.hd.player.Playlist;
import com.evmeria.android.utils.AudioUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayListDialog extends Dialog {

	private ExpandableListView exListView;
	private PlayListAdapter adapter;

	/**
	 * Only the style is set here; the views and the adapter are built in onCreate, which Dialog
	 * runs when the dialog is first created or shown.
	 */
	public PlayListDialog(Context context) {
		super(context, R.style.PlayListDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_playlist);
		exListView = (ExpandableListView) findViewById(R.id.playlistLV);
		initView();
	}

	private void initView() {
		// The adapter reads the service's playlist once, in its constructor; later calls to
		// notifyDataSetChanged redraw rows from that same list and do not rebuild it.
		adapter = new PlayListAdapter(MyApplication.getInstances());
		exListView.setAdapter(adapter);
		// The adapter handles both click kinds itself, so playback starts from the same bean data
		// it binds.
		exListView.setOnGroupClickListener(adapter);
		exListView.setOnChildClickListener(adapter);
		locatePosition();
	}

	/**
	 * 展开指定位置播放条目
	 */
	public void locatePosition() {
		// Clearing the flag lets the next bind auto-expand the group that holds the playing
		// chapter and collapse the others, instead of keeping the user's last manual toggle.
		adapter.isClickExpand = false;
		exListView.setSelectedGroup(adapter.getCurrentGroupPosition());
	}

	public void notifyDataSetChanged() {
		// locatePosition runs first so that the redraw started by the notify already sees
		// isClickExpand as false.
		locatePosition();
		adapter.notifyDataSetChanged();
	}

	public void updatePlayingImg() {
		// The adapter only exists after onCreate, so a call made before the dialog was created
		// does nothing.
		if (adapter == null || adapter.getGroupCount() == 0)
			return;
		adapter.updatePlayingImg();
	}

	public Playlist getPlaylist() {
		return adapter.getPlaylist();
	}

	private class PlayListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener,
			ExpandableListView.OnGroupClickListener {

		private Context context;
		private List<BaseBean> dataList;
		private Playlist playList;
		/**
		 * Both holder fields are overwritten on every bind and every highlight pass, so they only
		 * mean something within a single call.
		 */
		private GroupViewHolder groupHolder;
		private ChildViewHolder childHolder;

		/**
		 * False means binding may expand or collapse multi-chapter groups to follow the playing
		 * item. True means the user tapped a group header and the list's own expand state is left
		 * alone.
		 */
		public boolean isClickExpand = false;

		public PlayListAdapter(Context context) {
			this.context = context;
			playList = AudioPlayerService.getPlaylist();
			setDataByPlaylist(playList);

		}

		/**
		 * Turns the flat playlist into group beans. For example, [chapter of A, chapter of A,
		 * single B] becomes [audio A, B], and A's chapters come back later from its "chapters"
		 * list. A null or empty playlist leaves dataList null, so getGroupCount returns 0.
		 */
		private void setDataByPlaylist(Playlist playlist) {
			if (playlist == null) {
				return;
			}
			List<BaseBean> oldList = playlist.getList();
			if (oldList == null || oldList.isEmpty()) {
				return;
			}
			// LinkedHashMap keeps first-seen order. A key put again keeps its original slot, so a
			// repeated id replaces the bean without moving the row.
			Map<String, BaseBean> audiosMap = new LinkedHashMap<String, BaseBean>();// 条目顺序
			for (BaseBean bean : oldList) {
				if (AudioUtil.isChapter(bean)) {
					String audioId = bean.getStr("audio_id");
					// Only the first chapter of an audio adds the parent "audio" bean; later
					// chapters with the same audio_id are skipped.
					if (!audiosMap.containsKey(audioId)) {
						audiosMap.put(audioId, (BaseBean) bean.get("audio"));
					}
				} else {
					audiosMap.put(bean.getStr("id"), bean);
				}
			}
			if (dataList == null) {
				dataList = new ArrayList<BaseBean>();
			}
			// Rows are appended, and the constructor is the only caller.
			dataList.addAll(audiosMap.values());
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		/**
		 * Re-colours only the rows on screen, without a full rebind, using the bean and holder
		 * that getGroupView and getChildView stored as view tags.
		 */
		public void updatePlayingImg() {
			/** 获取界面上第一个可见列表位置 */
			int firstPosition = exListView.getFirstVisiblePosition();
			/** 获取界面上最后一个可见列表的位置 */
			int lastPosition = exListView.getLastVisiblePosition();
			/** 遍历指定范围内的可见区域修改可见区域的text显示 */
			for (int i = firstPosition; i <= lastPosition; i++) {
				// 获得相应位置上的listView的子view
				View view = exListView.getChildAt(i - firstPosition);
				if (view.getTag(R.id.playlist_view) instanceof GroupViewHolder) {
					groupHolder = (GroupViewHolder) view.getTag(R.id.playlist_view);
					BaseBean tag = (BaseBean) view.getTag(R.id.playlist_bean);
					// The flat position is converted to a packed expandable position to find which
					// group this header row belongs to.
					int groupPos = ExpandableListView.getPackedPositionGroup(exListView.getExpandableListPosition(i));
					// A single-item group is lit only on an exact id match. A multi-chapter header
					// is lit when any of its chapters is playing.
					if (!isMultiChapter(groupPos)) {
						if (AudioPlayerService.playId.equals(AudioUtil.getUniqueId(tag))) {
							groupHolder.titleTv.setTextColor(Color.parseColor("#5ed8db"));
							groupHolder.lengthTv.setTextColor(Color.parseColor("#5ed8db"));
							groupHolder.playingImg.setVisibility(View.VISIBLE);
						} else {
							groupHolder.titleTv.setTextColor(Color.parseColor("#595959"));
							groupHolder.lengthTv.setTextColor(Color.parseColor("#595959"));
							groupHolder.playingImg.setVisibility(View.INVISIBLE);
						}
					} else {
						groupHolder.playingImg.setVisibility(View.INVISIBLE);
						groupHolder.indicatorImg.setVisibility(View.VISIBLE);
						if (isClickExpand) {
							// A playId of the form audio id plus "_" counts as one of this audio's
							// chapters. For example, audio "42" matches "42_3" but not "420_1".
							if (AudioPlayerService.playId.startsWith(AudioUtil.getAudioId(tag) + "_")) {
								groupHolder.titleTv.setTextColor(Color.parseColor("#5ed8db"));
								groupHolder.lengthTv.setTextColor(Color.parseColor("#5ed8db"));
							} else {
								groupHolder.titleTv.setTextColor(Color.parseColor("#595959"));
								groupHolder.lengthTv.setTextColor(Color.parseColor("#595959"));
							}
						} else {
							if (AudioPlayerService.playId.startsWith(AudioUtil.getAudioId(tag) + "_")) {
								groupHolder.titleTv.setTextColor(Color.parseColor("#5ed8db"));
								groupHolder.lengthTv.setTextColor(Color.parseColor("#5ed8db"));
								// Without a user tap, the group with the playing chapter is opened
								// and every other multi-chapter group is closed.
								exListView.expandGroup(groupPos);
							} else {
								groupHolder.titleTv.setTextColor(Color.parseColor("#595959"));
								groupHolder.lengthTv.setTextColor(Color.parseColor("#595959"));
								exListView.collapseGroup(groupPos);
							}
						}

						// The arrow is read back from the list after any expand or collapse above,
						// so it shows the real state.
						if (exListView.isGroupExpanded(groupPos)) {// 展开状态
							groupHolder.indicatorImg.setImageResource(R.drawable.playlist_expand_indicator_up);
						} else {// 收起状态
							groupHolder.indicatorImg.setImageResource(R.drawable.playlist_expand_indicator_down);
						}
					}
				} else if (view.getTag(R.id.playlist_view) instanceof ChildViewHolder) {
					childHolder = (ChildViewHolder) view.getTag(R.id.playlist_view);
					BaseBean tag = (BaseBean) view.getTag(R.id.playlist_bean);
					if (AudioPlayerService.playId.equals(AudioUtil.getUniqueId(tag))) {
						childHolder.positionTv.setTextColor(Color.parseColor("#5ed8db"));
						childHolder.titleTv.setTextColor(Color.parseColor("#5ed8db"));
						childHolder.lengthTv.setTextColor(Color.parseColor("#5ed8db"));
						childHolder.playingImg.setVisibility(View.VISIBLE);
					} else {
						childHolder.positionTv.setTextColor(Color.parseColor("#595959"));
						childHolder.titleTv.setTextColor(Color.parseColor("#595959"));
						childHolder.lengthTv.setTextColor(Color.parseColor("#595959"));
						childHolder.playingImg.setVisibility(View.INVISIBLE);
					}
				}
			}
		}

		@Override
		public int getGroupCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A multi-chapter group's children are the beans in its "chapters" list; every other
			// group has none.
			return isMultiChapter(groupPosition) ? ((ArrayList<BaseBean>) dataList.get(groupPosition).get("chapters"))
					.size() : 0;
		}

		@Override
		public BaseBean getGroup(int groupPosition) {
			return dataList.get(groupPosition);
		}

		@Override
		public BaseBean getChild(int groupPosition, int childPosition) {
			return isMultiChapter(groupPosition) ? ((ArrayList<BaseBean>) dataList.get(groupPosition).get("chapters"))
					.get(childPosition) : null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// The child id is the chapter's chapter_id. Ids are not declared stable, so the list
			// does not rely on them across data changes.
			return isMultiChapter(groupPosition) ? ((ArrayList<BaseBean>) dataList.get(groupPosition).get("chapters"))
					.get(childPosition).getInt("chapter_id") : 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Returns the index of the first group whose audio id equals playId or prefixes it with
		 * "_". For example, with groups [A "7", B "9"] and playId "9_2", it returns 1. It returns
		 * -1 when nothing matches or there are no groups.
		 */
		public int getCurrentGroupPosition() {
			if (dataList != null) {
				for (int i = 0; i < dataList.size(); i++) {
					String audioId = AudioUtil.getAudioId(dataList.get(i));
					if (!TextUtils.isEmpty(audioId) && (AudioPlayerService.playId.equals(audioId) || AudioPlayerService.playId.startsWith(audioId + "_"))) {
						return i;
					}
				}
			}
			return -1;
		}

		public Playlist getPlaylist() {
			return playList;
		}

		@SuppressLint("ViewTag")
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Header rows are recycled. The holder is stored under the playlist_view tag, so
			// recycled views and updatePlayingImg can tell header rows from chapter rows.
			if (convertView == null) {
				groupHolder = new GroupViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_playlist_group_item,
						parent, false);
				groupHolder.posterImg = (ImageView) convertView.findViewById(R.id.playlist_item_poster_img);
				groupHolder.titleTv = (TextView) convertView.findViewById(R.id.playlist_item_title_tv);
				groupHolder.lengthTv = (TextView) convertView.findViewById(R.id.playlist_item_length_tv);
				groupHolder.playingImg = convertView.findViewById(R.id.playlist_item_playing_img);
				groupHolder.indicatorImg = (ImageView) convertView.findViewById(R.id.playlist_item_indicator_img);
				convertView.setTag(R.id.playlist_view, groupHolder);
			} else {
				groupHolder = (GroupViewHolder) convertView.getTag(R.id.playlist_view);
			}
			BaseBean tag = getGroup(groupPosition);
			// The bound bean is saved on the view so that updatePlayingImg can compare ids later
			// without asking the adapter for the position.
			convertView.setTag(R.id.playlist_bean, tag);
			ImageLoader.getInstance().displayImage(tag.getStr("icon_url"), groupHolder.posterImg,
					MyApplication.getInstances().getPosterAudioImgOptions());
			groupHolder.titleTv.setText(tag.getStr("name_label"));
			if (isMultiChapter(groupPosition)) {
				int totalLength = ((ArrayList<BaseBean>) dataList.get(groupPosition).get("chapters")).size();
				// A multi-chapter header shows a chapter count built from the size of its
				// "chapters" list instead of a duration.
				groupHolder.lengthTv.setText("共" + totalLength + "集");
				groupHolder.playingImg.setVisibility(View.INVISIBLE);
				groupHolder.indicatorImg.setVisibility(View.VISIBLE);
				if (isClickExpand) {
					if (AudioPlayerService.playId.startsWith(AudioUtil.getAudioId(tag) + "_")) {
						groupHolder.titleTv.setTextColor(Color.parseColor("#5ed8db"));
						groupHolder.lengthTv.setTextColor(Color.parseColor("#5ed8db"));
					} else {
						groupHolder.titleTv.setTextColor(Color.parseColor("#595959"));
						groupHolder.lengthTv.setTextColor(Color.parseColor("#595959"));
					}
				} else {
					if (AudioPlayerService.playId.startsWith(AudioUtil.getAudioId(tag) + "_")) {
						groupHolder.titleTv.setTextColor(Color.parseColor("#5ed8db"));
						groupHolder.lengthTv.setTextColor(Color.parseColor("#5ed8db"));
						exListView.expandGroup(groupPosition);
						// The incoming isExpanded is overwritten with the state just forced, so
						// the arrow matches the group's new state and not the stale argument.
						isExpanded = true;
					} else {
						groupHolder.titleTv.setTextColor(Color.parseColor("#595959"));
						groupHolder.lengthTv.setTextColor(Color.parseColor("#595959"));
						exListView.collapseGroup(groupPosition);
						isExpanded = false;
					}
				}

				if (isExpanded) {// 展开状态
					groupHolder.indicatorImg.setImageResource(R.drawable.playlist_expand_indicator_up);
				} else {// 收起状态
					groupHolder.indicatorImg.setImageResource(R.drawable.playlist_expand_indicator_down);
				}
			} else {
				// A single audio shows its duration label, and its expand arrow is removed from
				// the layout.
				groupHolder.lengthTv.setText(tag.getStr("totaltime_label"));
				groupHolder.indicatorImg.setVisibility(View.GONE);
				if (AudioPlayerService.playId.equals(AudioUtil.getUniqueId(tag))) {
					groupHolder.titleTv.setTextColor(Color.parseColor("#5ed8db"));
					groupHolder.lengthTv.setTextColor(Color.parseColor("#5ed8db"));
					groupHolder.playingImg.setVisibility(View.VISIBLE);
				} else {
					groupHolder.titleTv.setTextColor(Color.parseColor("#595959"));
					groupHolder.lengthTv.setTextColor(Color.parseColor("#595959"));
					groupHolder.playingImg.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}

		@SuppressLint("ViewTag")
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				childHolder = new ChildViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_playlist_child_item, parent, false);
				childHolder.positionTv = (TextView) convertView.findViewById(R.id.playlist_child_item_position_tv);
				childHolder.titleTv = (TextView) convertView.findViewById(R.id.playlist_child_item_title_tv);
				childHolder.lengthTv = (TextView) convertView.findViewById(R.id.playlist_child_item_length_tv);
				childHolder.playingImg = (ImageView) convertView.findViewById(R.id.playlist_child_item_playing_img);
				convertView.setTag(R.id.playlist_view, childHolder);
			} else {
				childHolder = (ChildViewHolder) convertView.getTag(R.id.playlist_view);
			}
			BaseBean tag = getChild(groupPosition, childPosition);
			convertView.setTag(R.id.playlist_bean, tag);
			// Chapter numbering shown to the user starts at 1, so childPosition 0 displays as "1".
			childHolder.positionTv.setText(String.valueOf(childPosition + 1));
			childHolder.titleTv.setText(tag.getStr("chapter_name_label"));
			childHolder.lengthTv.setText(tag.getStr("totaltime_label"));
			if (AudioPlayerService.playId.equals(AudioUtil.getUniqueId(tag))) {
				childHolder.positionTv.setTextColor(Color.parseColor("#5ed8db"));
				childHolder.titleTv.setTextColor(Color.parseColor("#5ed8db"));
				childHolder.lengthTv.setTextColor(Color.parseColor("#5ed8db"));
				childHolder.playingImg.setVisibility(View.VISIBLE);
			} else {
				childHolder.positionTv.setTextColor(Color.parseColor("#595959"));
				childHolder.titleTv.setTextColor(Color.parseColor("#595959"));
				childHolder.lengthTv.setTextColor(Color.parseColor("#595959"));
				childHolder.playingImg.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * 是否有子组
		 */
		private boolean isMultiChapter(int groupPosition) {
			// Both the child-count and highlight logic depend on this test, so a group's shape
			// follows AudioUtil's rule for the bean.
			return AudioUtil.isMultiChapter(dataList.get(groupPosition));
		}

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			BaseBean baseBean = (BaseBean) parent.getExpandableListAdapter().getGroup(groupPosition);
			// Playback gets the parent audio bean plus the chapter index. Returning true consumes
			// the click.
			AudioPlayerService.startPlaying(context, baseBean, "playlist", childPosition, "playlist");
			return true;
		}

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			boolean flag = false;
			// A single audio starts playing with chapter index -1, and returning true stops the
			// list from trying to expand it.
			if (!isMultiChapter(groupPosition)) {
				BaseBean baseBean = (BaseBean) parent.getExpandableListAdapter().getGroup(groupPosition);
				AudioPlayerService.startPlaying(context, (BaseBean) parent.getExpandableListAdapter()
						.getGroup(groupPosition), "playlist", -1, "playlist");
				flag = true;
			} else {
				// 有子组的，点击之后进行展开
				flag = false;
				isClickExpand = true;
			}
			return flag;
		}

		private class GroupViewHolder {
			protected TextView titleTv;
			protected ImageView posterImg;
			protected TextView lengthTv;
			protected View playingImg;
			protected ImageView indicatorImg;
		}

		private class ChildViewHolder {
			protected TextView positionTv;
			protected TextView titleTv;
			protected TextView lengthTv;
			protected ImageView playingImg;
		}
	}
}
