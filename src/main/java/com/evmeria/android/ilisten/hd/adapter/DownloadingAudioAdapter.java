/*
 * Shows the in-progress download tasks, each an AudioFileHttpResponseHandler, with a poster, the
 * name, a percentage and a status text chosen from the handler's state. getView caches the views
 * in a ViewHolder and dataDisplay binds them. One shared delete listener finds its task through
 * the tag on the delete icon. addItem, pauseAll and getPauseHandlerList all work on the same
 * caller-supplied list that the rows show.
 */
package com.evmeria.android.ilisten.hd.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.http.AudioFileHttpResponseHandler;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.hd.HD_MyDownloadFragment;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DownloadingAudioAdapter extends BaseAdapter {

	/**
	 * This is the caller's list reference, not a copy, so addItem changes what the caller holds.
	 */
	private ArrayList<AudioFileHttpResponseHandler> downloadingAudios;
	private Handler mHandler;
	private Context mContext;

	public DownloadingAudioAdapter(Context context, Handler handler, ArrayList<AudioFileHttpResponseHandler> downloadingAudios) {
		mContext = context;
		mHandler = handler;
		this.downloadingAudios = downloadingAudios;
	}

	@Override
	public int getCount() {
		return downloadingAudios == null ? 0 : downloadingAudios.size();
	}

	@Override
	public AudioFileHttpResponseHandler getItem(int position) {
		return downloadingAudios == null ? null : downloadingAudios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 增加一个下载项
	 * @param handler
	 */
	public void addItem(AudioFileHttpResponseHandler handler){
		// Handlers that are null or have an empty chapter id are ignored, and so is a handler the
		// list already contains by equals. An add happens only when the list itself is non-null.
		if(handler != null && !TextUtils.isEmpty(handler.getAudioChapterId())){
			if(downloadingAudios != null && !downloadingAudios.contains(handler)){
				downloadingAudios.add(handler);
				notifyDataSetChanged();
			}
		}
	}

	
	/**
	 * @return 获取暂停下载的任务集合
	 */
	public ArrayList<AudioFileHttpResponseHandler> getPauseHandlerList(){
		ArrayList<AudioFileHttpResponseHandler> list = new ArrayList<>();
		for(AudioFileHttpResponseHandler handler : downloadingAudios){
			if(handler.isInterrupt()){
				list.add(handler);
			}
		}
		// Returns null rather than an empty list when no task is interrupted, so callers must
		// check for null.
		return list.size() == 0?null:list;
	}
	
	/**
	 * 暂停所有下载项
	 */
	public void pauseAll(){
		for( AudioFileHttpResponseHandler handler : downloadingAudios){
			// Only the interrupt flag of each task is set here; notifyDataSetChanged rebinds the
			// rows so the status text can reflect the new state.
			handler.setInterrupt(true);
		}
		notifyDataSetChanged();
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_downloading_audio_item, parent, false);
			holder.posterImg = (RoundedImageView) convertView.findViewById(R.id.list_downloading_audio_item_poster_img);
			holder.titleTv = (TextView) convertView.findViewById(R.id.list_downloading_audio_item_title_tv);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.list_downloading_audio_item_propressbar);
			holder.progressTv = (TextView) convertView.findViewById(R.id.list_downloading_audio_item_propress_tv);
			holder.hintTv = (TextView) convertView.findViewById(R.id.list_downloading_audio_item_hint_tv);
			holder.deleteImg = (ImageView) convertView.findViewById(R.id.list_downloading_audio_item_delete_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		dataDisplay(holder, position);
		return convertView;
	}
	
	private void dataDisplay(final ViewHolder holder, int position){
		AudioFileHttpResponseHandler handler = downloadingAudios.get(position);
		// Without an icon URL, the poster falls back to the database: audioChapterId is split at
		// "_" and its first part is taken as the audio id, for example "42_7" gives "42".
		if (!StringUtils.isNullOrNullStr(handler.downloadInfo.getIconUrl())) {
			String posterUrl = handler.downloadInfo.getIconUrl();
			ImageLoader.getInstance().displayImage(posterUrl, holder.posterImg, MyApplication.getInstances().getPosterAudioImgOptions());
		} else {
			String[] audioIdAndchapterId = handler.downloadInfo.audioChapterId.split("_");
			if (audioIdAndchapterId[0] != null) {
				BaseBean bean = AudioDB.getIntences().getAudioById(audioIdAndchapterId[0]);
				String posterUrl = AudioUtil.getIconUrl(bean);
				ImageLoader.getInstance().displayImage(posterUrl, holder.posterImg, MyApplication.getInstances().getPosterAudioImgOptions());
			}
		}
		holder.titleTv.setText(handler.downloadInfo.storyName);
		// The same percentage drives both the progress bar and the text, for example 35 shows
		// "35%".
		int downloadercent = handler.getDownloadercent();
		int progress = downloadercent;
		holder.progressBar.setProgress(progress);
		holder.progressTv.setText(String.valueOf(downloadercent)+"%");
		// The handler is stored on the delete icon so that the single shared deleteListener knows
		// which task to remove.
		holder.deleteImg.setTag(handler);
		holder.deleteImg.setOnClickListener(deleteListener);
		// Each known state maps to a fixed hint; any other state leaves hintTv unchanged.
		switch (handler.getAudioDownloadAndFileState()) {
		case AudioFileHttpResponseHandler.STATE_PAUSE:
			holder.hintTv.setText("已暂停");
			break;
		case AudioFileHttpResponseHandler.STATE_WAITDOWNLOAD:
			holder.hintTv.setText("等待中");
			break;
		case AudioFileHttpResponseHandler.STATE_DOWNLOADING:
			holder.hintTv.setText("下载中");
			break;
		case AudioFileHttpResponseHandler.STATE_DOWNLOAD_ERROR:
			holder.hintTv.setText("下载异常");
			break;
		case AudioFileHttpResponseHandler.STATE_MD5CHECK_ERROR:
			holder.hintTv.setText("md5检验出错");
			break;
		case AudioFileHttpResponseHandler.STATE_TTCHEADERADD_ERROR:
			holder.hintTv.setText("添加头信息出错");
			break;
		case AudioFileHttpResponseHandler.STATE_ALLFINISH:
			holder.hintTv.setText("下载完成");
			break;
		case AudioFileHttpResponseHandler.STATE_ENOSPC_ERROR:
			// When isExtSdcardUnUse_set(false) returns true, the out-of-space hint also says that
			// this system version cannot download to an external SD card.
			if(DownLoadConfigUtil.isExtSdcardUnUse_set(false)) {
				holder.hintTv.setText("存储空间不足，系统版本不支持下载至外部SD卡");
			} else {
				holder.hintTv.setText("存储空间不足");
			}
			break;
		default:
			break;
		}
	}

	private final class ViewHolder {
		RoundedImageView posterImg;
		TextView titleTv;
		ProgressBar progressBar;
		TextView progressTv;
		TextView hintTv;
		ImageView deleteImg;
	}
	
	private void showDeleteDialog(final AudioFileHttpResponseHandler handler) {
		new AlertDialog.Builder(mContext).setTitle("提示").setMessage("删除当前下载任务?")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The caller is told first with DOWNLOADING_SUCCESS_REMOVEITME and the
						// handler; the files are then deleted by chapter id on the dialog's click
						// thread.
						mHandler.sendMessage(mHandler.obtainMessage(HD_MyDownloadFragment.DOWNLOADING_SUCCESS_REMOVEITME, handler));
						//删除文件
						AudioUtil.deleteAudioSingle(handler.getAudioChapterId());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
	
	/**
	 * One listener instance serves every row; it reads the task from the clicked view's tag and
	 * does nothing when that tag is null.
	 */
	private View.OnClickListener deleteListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AudioFileHttpResponseHandler handler = (AudioFileHttpResponseHandler) v.getTag();
			if(handler != null)
				showDeleteDialog(handler);
		}
	};

}
