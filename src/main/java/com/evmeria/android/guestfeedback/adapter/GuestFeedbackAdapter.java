/*
 * Binds a list of feedback messages to a list view, giving each row one of two layouts by the
 * item's in/out flag and filling in a message text and a time text. The constructor and updateView
 * set the same list reference that getCount, getItem and getView read. getCount treats a null list
 * as empty, and getView fetches its item through getItem.
 */
package com.evmeria.android.guestfeedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmeria.android.guestfeedback.model.GuestFeedack;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.view.MyTextView;

import java.util.List;

/**
 * 
 * @Description: 消息中心adapter
 * 
 */
public class GuestFeedbackAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<GuestFeedack> guestFeedacks;

	/**
	 * Only swaps the list reference. The caller must still call notifyDataSetChanged for the list
	 * to redraw.
	 */
	public void updateView(List<GuestFeedack> mList) {
		this.guestFeedacks = mList ;
	}

	public GuestFeedbackAdapter(Context context, List<GuestFeedack> feedacks) {
		this.layoutInflater = LayoutInflater.from(context);
		this.guestFeedacks = feedacks;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any data is
		// loaded.
		if(guestFeedacks != null){
			return guestFeedacks.size();
		}else{
			return 0 ;
		}
	}

	@Override
	public GuestFeedack getItem(int position) {
		// There is no null or range check here, so it relies on being asked only for positions
		// below getCount.
		return guestFeedacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the message when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuestFeedack feedack = getItem(position);
		MyTextView textView = null ;
		TextView timeTv = null ;
		// 0时为网友留言；其他为队员回复
		if (feedack.getInOrOut() == 0) {
			// Flag 0 selects the guest layout and its views. Any other value, not just 1, falls to
			// the team layout.
			convertView = layoutInflater.inflate(R.layout.guestbook_guest_item, null);
			textView = (MyTextView) convertView.findViewById(R.id.user_feedback_tv);
			timeTv = (TextView) convertView.findViewById(R.id.user_date_tv);
			convertView.setTag(textView);
		} else {
			convertView = layoutInflater.inflate(R.layout.guestbook_team_item, null);
			textView = (MyTextView) convertView.findViewById(R.id.team_reply_tv);
			timeTv = (TextView) convertView.findViewById(R.id.team_date_tv);
			convertView.setTag(textView);
		}
		// 解析消息内容
		String content = feedack.getData() != null ? feedack.getData() : "";
		String text = feedack.getContent();
		textView.setText(text);
		// Each single space is doubled, so a date and time separated by one space show with two
		// between them. The null check above keeps replace from failing.
		timeTv.setText(content.replace(" ", "  "));

		return convertView;
	}
}
