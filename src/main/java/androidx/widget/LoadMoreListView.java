/*
 * A ListView that asks a listener for more rows when the user scrolls to the end, showing a
 * progress-bar footer while loading. It registers itself as its own scroll listener and forwards
 * every scroll callback to the listener given through setOnScrollListener. onScroll starts a load
 * only when the last row is visible, the list is scrolling, more data remains and no load is
 * running. The caller ends a load with setHasMore or notifyLoadComplete, which clears the loading
 * flag and hides the bar. With the is_footer_padding attribute the footer is added during
 * inflation; otherwise setOnLoadMoreListener adds it.
 */
package androidx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evmeria.android.common.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener{
	private static final String TAG = "LoadMoreListView";
	private LayoutInflater inflater;
	private RelativeLayout footerView;
	private ProgressBar progressBar;
	/**
	 * From the is_footer_padding attribute; it decides when the footer is added and whether the
	 * idle bar is INVISIBLE, keeping its space, or GONE.
	 */
	private boolean isFooterPadding = false;

	public interface OnLoadMoreListener {
		boolean onLoadMore();
	}

	/**
	 * Set true just before a load is triggered and cleared only in setHasMore, so at most one load
	 * runs at a time.
	 */
	private boolean isLoading = false;
	/**
	 * While false, onScroll never triggers a load; setHasMore(true) re-enables loading.
	 */
	private boolean hasMore = true;
	/**
	 * Latest value from onScrollStateChanged; the default 0 equals SCROLL_STATE_IDLE, so no load
	 * fires before the first state change.
	 */
	private int scrollState;

	private OnLoadMoreListener loadMoreListener;
	private AbsListView.OnScrollListener scrollListener;

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (RelativeLayout) inflater.inflate(R.layout.common_loadmore_footer, this, false);
		progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.loadmore_listview);
		if(a!=null){
			isFooterPadding = a.getBoolean(R.styleable.loadmore_listview_is_footer_padding, false);
			a.recycle();
		}
		if(isFooterPadding){
			int pbHeight = progressBar.getLayoutParams().height;
			int pbWidth = progressBar.getLayoutParams().width;
			// 57dp converted to pixels
			int pbHeightPx = Math.round(57 * getResources().getDisplayMetrics().density);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pbWidth, pbHeightPx);
			progressBar.setLayoutParams(params);
			// Bottom padding fills the gap between the new height and the bar's layout height: at
			// density 2 the height is 114px, and a 60px layout height leaves 54px of padding.
			progressBar.setPadding(0, 0, 0, pbHeightPx - pbHeight);
			addFooterView(footerView);
			updateFooterVisibility();
		}
		// Goes to super because the overridden setOnScrollListener only stores the outside
		// listener; this view must be the one the list calls.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		loadMoreListener = l;
		if(!isFooterPadding){
			// Added as a non-selectable footer with no data object.
			addFooterView(footerView, null, false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		if(loadMoreListener != null){
			// When every row is already on screen, no load is triggered; the bar is only hidden.
			if(visibleItemCount == totalItemCount){
				updateFooterVisibility();
			}else{
				// Example: first 15, visible 6, total 20 gives 21 >= 20, so the end is reached; an
				// empty list (total 0) never counts.
				boolean loadMore =
						totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount;
				// The non-idle check stops onScroll calls made while the list sits idle from
				// starting a load; isLoading is raised before loadMore so later callbacks skip
				// this block.
				if (hasMore && !isLoading && loadMore && scrollState != SCROLL_STATE_IDLE) {
					isLoading = true;
					// The bar shows only when the listener returns true; on false, isLoading stays
					// true, so no further load starts until setHasMore is called.
					if(loadMore()){
						showFooter();
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}


	public boolean loadMore() {
		Log.i(TAG, "onLoadMore");
		if (loadMoreListener != null) {
			return loadMoreListener.onLoadMore();
		}
		return false;
	}

	/**
	 * Same as setHasMore(true): ends the current load and allows the next.
	 */
	public void notifyLoadComplete() {
		setHasMore(true);
	}

	private void updateFooterVisibility() {
		if(isFooterPadding){
			progressBar.setVisibility(View.INVISIBLE);
		}else{
			progressBar.setVisibility(View.GONE);
		}
	}

	private void showFooter(){
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The only place isLoading is cleared; passing false also stops all future loads.
	 */
	public void setHasMore(boolean hasMore) {
		isLoading = false;
		this.hasMore = hasMore;
		updateFooterVisibility();
	}
}
