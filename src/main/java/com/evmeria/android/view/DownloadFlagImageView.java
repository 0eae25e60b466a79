/*
 * Declares an ImageView subclass that adds no behaviour: its three constructors only pass their
 * arguments on to ImageView, so it can be named in layout XML or built from code.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * DownloadFlagImageView: a ImageView of the HD app's layouts.
 */
public class DownloadFlagImageView extends android.widget.ImageView {

	public DownloadFlagImageView(Context context) {
		super(context);
	}

	public DownloadFlagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadFlagImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
