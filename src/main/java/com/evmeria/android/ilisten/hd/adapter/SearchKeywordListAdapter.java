/*
 * Shows each string of the list in the platform's single-text row, reusing recycled rows. A null
 * list is kept as an empty one.
 */
package com.evmeria.android.ilisten.hd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of search keywords (hot searches), one text row each.
 */
public class SearchKeywordListAdapter extends BaseAdapter {
	private final Context context;
	private List<String> list;

	public SearchKeywordListAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<String>() : list;
	}

	public void setList(List<String> list) {
		// Replaces the list only; the caller must call notifyDataSetChanged for the list view to
		// show it.
		this.list = list == null ? new ArrayList<String>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay the same when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
		return convertView;
	}
}
