/*
 * Binds chapter beans to rows of the details ListView, showing title, duration and downloaded
 * flag. A marker appears on the chapter whose audio_id_chapter_id key equals
 * AudioPlayerService.playId. getView stores each row's ViewHolder as its tag, and updatePlayingImg
 * reads it back from the visible children to move that marker without rebuilding rows.
 */
package com.evmeria.android.ilisten.hd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.view.DownloadFlagImageView;

import java.util.ArrayList;

/**
 * 音频章节列表数据适配器
 *
 */
public class DetailsListViewAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<BaseBean> list;
	private ListView listView;
	
	public DetailsListViewAdapter(Context context, ListView listView, ArrayList<BaseBean> list) {
		super();
		this.context = context;
		this.list = list;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call; the holder is kept only
		// so updatePlayingImg can reach the marker view.
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.list_details_item, parent, false);
		// 是否已下载
		holder.downloadFlagImg = (DownloadFlagImageView) convertView.findViewById(R.id.list_details_item_is_download);
		// 第几集
		holder.titleTv = (TextView) convertView.findViewById(R.id.list_details_item_audio_num);
		// 是否正在播放该集
		holder.isPlayerImg = (ImageView) convertView.findViewById(R.id.list_details_item_audio_is_play);
		// 用时 
		holder.totalTimeTv = (TextView) convertView.findViewById(R.id.list_details_item_time);
		
		convertView.setTag(holder);
		
		BaseBean bean = list.get(position);
		
		holder.downloadFlagImg.setTag(AudioUtil.isLocalWholeAudio(bean));
		
		// Without chapter_name_label the title is the 1-based index, so position 0 shows "第1集".
		if(bean.getStr("chapter_name_label") != null){
			try {
				holder.titleTv.setText(bean.getStr("chapter_name_label"));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}else{
			holder.titleTv.setText("第"+ (position+1) +"集  ");
		}
		
		try {
			if(bean.getStr("totaltime_label") != null){
				holder.totalTimeTv.setText(bean.getStr("totaltime_label"));
			}else{
				holder.totalTimeTv.setText("00:00");
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		// A chapter's playId is audio_id and chapter_id joined by an underscore, for example
		// "42_3"; INVISIBLE keeps the marker's space in the row layout.
		if (AudioPlayerService.playId.equals(bean.getStr("audio_id")+"_"+bean.getStr("chapter_id"))) {
			holder.isPlayerImg.setVisibility(View.VISIBLE);
		}else{
			holder.isPlayerImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	
	private final class ViewHolder {
		DownloadFlagImageView downloadFlagImg;
		TextView titleTv;
		TextView totalTimeTv;
		ImageView isPlayerImg;
	}

	public void updatePlayingImg(){
		// Only on-screen rows are touched: position maps to child index position - start, so with
		// start 5, position 7 is child 2. Each marker is hidden first and shown again only on a
		// match.
		int start = listView.getFirstVisiblePosition();   
		// 得到当前显示的最后一个item的位置   
        int end = listView.getLastVisiblePosition();   
                
        for(int position=start; position <= end && position < getCount(); position++){
        		ViewHolder holder = (ViewHolder) listView.getChildAt(position - start).getTag();   
        		holder.isPlayerImg.setVisibility(View.INVISIBLE);
        		if (AudioPlayerService.playId.equals(((BaseBean)getItem(position)).getStr("audio_id")+"_"
        						+((BaseBean)getItem(position)).getStr("chapter_id"))) {
        			holder.isPlayerImg.setVisibility(View.VISIBLE);
        		}
        }
	}
	
}
