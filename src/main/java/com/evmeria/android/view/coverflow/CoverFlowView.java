/*
 * Draws up to three covers from the adapter: the top one centred at full height and, when there
 * are at least two items, its previous and next items scaled down to the left and right, wrapping
 * around the ends of the list. topPosition is the state everything shares: moves, adapter swaps
 * and adapter changes all adjust it and then invalidate. Each onDraw stores the top cover's
 * rectangle and reports it to the listener. Touch handling works only on release, turning a long
 * horizontal drag into a one-step move and a short one inside that stored rectangle into a click,
 * so taps do nothing until a first draw has filled the rectangle.
 */
package com.evmeria.android.view.coverflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A row of covers with the top one in the middle at full height and its neighbours smaller on each
 * side. A swipe moves one cover, a tap on the top cover reports it; the listener also hears when a
 * touch begins and ends and when the top cover changes.
 */
public class CoverFlowView<T extends CoverFlowAdapter> extends View {

	public interface CoverFlowListener<V extends CoverFlowAdapter> {
		void imageOnTop(CoverFlowView<V> coverFlowView, int position, float left, float top, float right, float bottom);

		void topImageClicked(CoverFlowView<V> coverFlowView, int position);

		void beginTouch();

		void endTouch();

		void invalidationCompleted();
	}

	/**
	 * Neighbour covers are drawn at this fraction of the top cover's width and of the full height.
	 */
	private static final float SIDE_SCALE = 0.75f;

	private T adapter;
	private CoverFlowListener<T> listener;
	private int topPosition = 0;
	private float downX;
	private final int touchSlop;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final RectF topRect = new RectF();
	/**
	 * When the data changes, pulls topPosition back into range before redrawing: count 3 with top
	 * 4 gives 2, and an empty adapter gives 0.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			int count = adapter.getCount();
			if (topPosition >= count) {
				topPosition = Math.max(0, count - 1);
			}
			invalidate();
		}
	};

	public CoverFlowView(Context context) {
		this(context, null);
	}

	public CoverFlowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CoverFlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Moves the observer from the old adapter to the new one, so only the current adapter triggers
	 * redraws, and starts again at the first item.
	 */
	public void setAdapter(T adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		topPosition = 0;
		invalidate();
	}

	public T getAdapter() {
		return adapter;
	}

	public void setCoverFlowListener(CoverFlowListener<T> l) {
		listener = l;
	}

	public int getTopPosition() {
		return topPosition;
	}

	public void moveRight() {
		move(1);
	}

	public void moveLeft() {
		move(-1);
	}

	private void move(int step) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		// Wraps in both directions; adding count again keeps Java's negative remainder in range:
		// top 0, step -1, count 5 gives (-1 % 5 + 5) % 5 = 4.
		topPosition = ((topPosition + step) % count + count) % count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		// Top width is 60% of the inner width but at most twice the height: w 1000, h 400 gives
		// min(600, 800) = 600.
		float topW = Math.min(w * 0.6f, h * 2f);
		float cx = getPaddingLeft() + w / 2f;
		// Neighbours are drawn before the top cover, so it paints over them; their centres sit
		// 0.75 top widths from the middle, and with two items both sides show the same other item.
		if (count > 1) {
			drawCover(canvas, (topPosition - 1 + count) % count, cx - topW * 0.75f, topW * SIDE_SCALE, h * SIDE_SCALE, null);
			drawCover(canvas, (topPosition + 1) % count, cx + topW * 0.75f, topW * SIDE_SCALE, h * SIDE_SCALE, null);
		}
		// Only the top cover's rectangle is kept, for onTouchEvent to hit-test.
		drawCover(canvas, topPosition, cx, topW, h, topRect);
		if (listener != null) {
			listener.imageOnTop(this, topPosition, topRect.left, topRect.top, topRect.right, topRect.bottom);
			listener.invalidationCompleted();
		}
	}

	private void drawCover(Canvas canvas, int position, float centerX, float w, float h, RectF out) {
		// Centres a cover of height h vertically inside the padding; a bitmap not yet loaded
		// leaves a blank slot but still yields the rectangle.
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2f;
		RectF r = new RectF(centerX - w / 2f, top, centerX + w / 2f, top + h);
		Bitmap b = adapter.getImage(position);
		if (b != null) {
			canvas.drawBitmap(b, null, r, paint);
		}
		if (out != null) {
			out.set(r);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every action so that ACTION_UP is delivered; DOWN only records the
		// start x.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			if (listener != null) listener.beginTouch();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			// Beyond the touch slop, a drag to the left (negative dx) brings the next item to the
			// top and a drag to the right the previous one; a shorter drag counts as a tap only
			// inside the top rectangle.
			if (Math.abs(dx) > touchSlop) {
				move(dx < 0 ? 1 : -1);
			} else if (topRect.contains(event.getX(), event.getY()) && listener != null) {
				listener.topImageClicked(this, topPosition);
			}
			if (listener != null) listener.endTouch();
			return true;
		// A cancelled gesture ends the touch without moving or clicking.
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) listener.endTouch();
			return true;
		default:
			return true;
		}
	}
}
