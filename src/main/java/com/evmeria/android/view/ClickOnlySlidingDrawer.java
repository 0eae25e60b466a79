package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SlidingDrawer;

/**
 * A SlidingDrawer whose handle opens and closes it on a click only: drags on the handle are not
 * taken.
 */
public class ClickOnlySlidingDrawer extends SlidingDrawer {

	public ClickOnlySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickOnlySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
