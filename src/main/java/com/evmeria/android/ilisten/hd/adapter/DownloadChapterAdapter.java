/*
 * Feeds the chapter download selection list with ChapterAudioInfoAndHandler items, reusing
 * recycled rows through a ViewHolder kept in the row tag. dataDisplay fills each row from the
 * item's oneChapterStory and its selection state; a null list behaves as empty.
 */
package com.evmeria.android.ilisten.hd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.download.ChapterAudioInfoAndHandler;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.utils.AudioUtil;

import java.util.ArrayList;

/**
 * 音频章节下载选择列表数据适配器
 * 
 */
public class DownloadChapterAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ChapterAudioInfoAndHandler> chapterHandlers;

	public DownloadChapterAdapter(Context mContext,
			ArrayList<ChapterAudioInfoAndHandler> chapterHandlers) {
		this.mContext = mContext;
		this.chapterHandlers = chapterHandlers;
	}

	@Override
	public int getCount() {
		return chapterHandlers == null ? 0 : chapterHandlers.size();
	}

	@Override
	public ChapterAudioInfoAndHandler getItem(int position) {
		return chapterHandlers == null ? null : chapterHandlers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views looked up only when none is recycled; otherwise the
		// holder stored in its tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_chapter_download_select_item, parent, false);
			holder.downloadFlag = (ImageView) convertView
					.findViewById(R.id.list_chapter_download_select_download_flag);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.list_chapter_download_select_item_title_tv);
			holder.filesizeTv = (TextView) convertView
					.findViewById(R.id.list_chapter_download_select_item_filesize_tv);
			holder.isSelectCb = (CheckBox) convertView
					.findViewById(R.id.list_chapter_download_select_item_isselect_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		dataDisplay(holder, position);
		return convertView;
	}

	private final class ViewHolder {
		ImageView downloadFlag;
		TextView titleTv;
		TextView filesizeTv;
		CheckBox isSelectCb;
	}

	private void dataDisplay(ViewHolder holder, int position) {
		ChapterAudioInfoAndHandler item = getItem(position);
		// The local-download check uses audio_id and chapter_id joined by an underscore, and the
		// same result becomes the tag of both the flag image and the checkbox.
		int localFlag = AudioUtil.isLocalWholeChapterId(item.oneChapterStory.audio_id
				+ "_" + item.oneChapterStory.chapter_id);
		holder.downloadFlag.setTag(localFlag);
		holder.titleTv.setText(item.oneChapterStory.chapter_name_label);
		holder.filesizeTv.setText(item.oneChapterStory.filesize_label);
		holder.isSelectCb.setTag(localFlag);
		// The checked state is set on every bind from item.isSelect(), so a recycled checkbox
		// never keeps the previous chapter's state.
		holder.isSelectCb.setChecked(item.isSelect());
	}

}
