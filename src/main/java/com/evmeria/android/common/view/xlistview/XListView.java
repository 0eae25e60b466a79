/*
 * Watches each gesture in onTouchEvent for a pull down, and the scroll state in
 * onScrollStateChanged for the end of the list, then calls the registered listener. The refreshing
 * and loading flags block further calls until the caller reports completion through stopRefresh or
 * stopLoadMore. Without a listener nothing is triggered.
 */
package com.evmeria.android.common.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with pull actions: a pull down at the top asks the listener to refresh (with
 * setIsPulldownLoadmore the listener loads older items there); reaching the bottom asks it to load
 * more when pull-load is enabled. stopRefresh / stopLoadMore end the running action.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE = 60;

	private IXListViewListener listener;
	private boolean pullLoadEnable = true;
	private boolean pulldownLoadmore = false;
	private boolean refreshing = false;
	private boolean loading = false;
	private float downY = -1;

	public XListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setIsPulldownLoadmore(boolean b) {
		pulldownLoadmore = b;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A refresh needs a down seen first (downY not -1), a downward travel over 60 dp, the
			// first item shown and no refresh running. At density 2 the finger must move more than
			// 120 px.
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE * getResources().getDisplayMetrics().density
					&& getFirstVisiblePosition() == 0 && !refreshing && listener != null) {
				refreshing = true;
				listener.onRefresh();
			}
			// Reset so a later up without its own down cannot trigger a refresh.
			downY = -1;
			break;
		default:
			break;
		}
		// The normal list touch handling still runs, so scrolling works as usual.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only when scrolling stops, with the last item on screen. On an empty list both
		// positions are -1, so getCount() > 0 is what stops a load there.
		if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && !loading && listener != null
				&& getLastVisiblePosition() == getCount() - 1 && getCount() > 0) {
			loading = true;
			listener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
