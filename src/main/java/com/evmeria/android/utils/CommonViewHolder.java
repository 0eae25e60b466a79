/*
 * Holds an inflated list item and looks up its child views by id, remembering each lookup in a
 * SparseArray so later getView calls for the same id skip findViewById.
 */
package com.evmeria.android.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView holder of an inflated item layout that caches its child views by id.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	public CommonViewHolder(View itemView) {
		super(itemView);
		convertView = itemView;
	}

	public static CommonViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot is false so the RecyclerView, not the inflater, adds the item to the
		// parent.
		return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		View v = views.get(id);
		if (v == null) {
			v = convertView.findViewById(id);
			views.put(id, v);
		}
		return (T) v;
	}
}
