/*
 * Adds nothing to ImageView: each of its three constructors passes its arguments unchanged to the
 * matching ImageView constructor, so it draws like a plain ImageView.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RoundedImageView: a ImageView of the HD app's layouts.
 */
public class RoundedImageView extends android.widget.ImageView {

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
