package com.evmeria.android.view.coverflow;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;

/**
 * Items of a CoverFlowView: how many, the item and its cover image (null while not loaded).
 */
public abstract class CoverFlowAdapter {
	private final DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	public abstract Object getItem(int position);

	public abstract Bitmap getImage(int position);

	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}
}
