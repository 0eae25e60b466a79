/*
 * Builds, in every constructor, one vertical box with an image above a centred message, and fills
 * it only when showErrorTips is called. That call sets the message, the image and the box's click
 * listener, then makes the layout visible. Nothing here hides it again, so the caller does that
 * with setVisibility.
 */
package com.evmeria.android.common.view.tipslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Covers its area with a tip: an image and a message; a tap on it calls the retry listener.
 */
public class TipsLayout extends FrameLayout {
	private LinearLayout box;
	private ImageView image;
	private TextView text;

	public TipsLayout(Context context) {
		super(context);
		init(context);
	}

	public TipsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TipsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		image = new ImageView(context);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		box.addView(image);
		box.addView(text);
		// MATCH_PARENT makes the box, and so its click area, cover the whole layout.
		addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showErrorTips(String msg, int imageRes, final View.OnClickListener retry) {
		text.setText(msg);
		image.setImageResource(imageRes);
		box.setOnClickListener(retry);
		setVisibility(View.VISIBLE);
	}
}
