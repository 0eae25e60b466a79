/*
 * Shows a list of timer choices from a string array resource and colours the row that matches the
 * player's current clock setting. onCreate inflates the layout and calls initTimingList, which
 * creates the adapter when none exists. The adapter reads the highlighted row from
 * AudioPlayerService.clockingManager when it is built and again on each notifyDataSetChanged. A
 * row tap passes its position to the listener given to setOnTimingItemClickListener and then
 * closes the dialog.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.hd.player.ClockingManager;

public class TimingDialog extends Dialog {

	private ListView listView;
	private TimingListViewAdapter adapter;
	private OnTimingItemClickListener callback;

	public TimingDialog(Context context) {
		super(context, R.style.TimingDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_timing);
		listView = (ListView)findViewById(R.id.timingLV);
		initTimingList();
	}


	/**
	 * On the first call this builds the adapter. On later calls it only refreshes the list, and
	 * that refresh also re-reads the highlighted row.
	 */
	private void initTimingList() {
		if (adapter == null) {
			String[] arrStr = getContext().getResources().getStringArray(R.array.listening_timing_arr);
			adapter = new TimingListViewAdapter(MyApplication.getInstances(), arrStr);
			listView.setAdapter(adapter);
			// The adapter also handles taps, so its onItemClick can reach the dialog's callback
			// and dismiss it.
			listView.setOnItemClickListener(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	

	private class TimingListViewAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {

		private Context context;
		private String[] arrStr;
		/**
		 * Row position drawn in the highlight colour. It is 0 when the clock setting matches none
		 * of the known cases.
		 */
		private int chooseId;
        
		public TimingListViewAdapter(Context context, String[] arrStr) {
			super();
			this.context = context;
			this.arrStr = arrStr;
			chooseId = getChooseId();
		}

		@Override
		public int getCount() {
			return arrStr.length;
		}

		@Override
		public Object getItem(int position) {
			return arrStr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public void notifyDataSetChanged() {
			// The chosen row is re-read before the list redraws, so a changed clock setting shows
			// up on the next refresh.
			chooseId = getChooseId();
			super.notifyDataSetChanged();
		}

		private ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the tag, so the TextView lookup only runs for
			// newly inflated rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_timing_item, null);
				holder.timingTv = (TextView) convertView
						.findViewById(R.id.timing_text_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.timingTv.setText(arrStr[position]);
			if (position == chooseId) {
				holder.timingTv.setTextColor(Color.parseColor("#5ed8db"));
			} else {
				holder.timingTv.setTextColor(Color.parseColor("#595959"));
			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// With no listener set, a tap does nothing and the dialog stays open.
			if (callback != null) {				
				callback.clickItem(pos);
				dismiss();
			}
		}
		
		private class ViewHolder {
			private TextView timingTv;
		}

	}
	
	/**
	 * Maps the clock manager's state to a row position. In COUNT mode the count is forced negative
	 * so that it reaches the second group of cases. For example, a count of 3 becomes -3 and gives
	 * row 7. Outside COUNT mode, a count of 30 gives row 3. An unlisted value such as 45 gives row
	 * 0.
	 */
	private int getChooseId() {
		int count = AudioPlayerService.clockingManager.getCount();
		boolean isPlayingCount = AudioPlayerService.clockingManager.getClockModel() == ClockingManager.ClockModel.COUNT;
		if (isPlayingCount) {
			count = -Math.abs(count);
		}
		switch (count) {
		case 10:
			return 1;
		case 20:
			return 2;
		case 30:
			return 3;
		case 60:
			return 4;
		case 120:
			return 5;
		case -1:
			return 6;
		case -3:
			return 7;
		case -5:
			return 8;
		case -10:
			return 9;
		}
		return 0;
	}

	public void setOnTimingItemClickListener(OnTimingItemClickListener callback) {
		this.callback = callback;
	}

	public interface OnTimingItemClickListener {
		void clickItem(int pos);
	}

}
