/*
 * Adds nothing to SeekBar: each of its three constructors passes its arguments unchanged to the
 * matching SeekBar constructor, so it draws and responds like a plain SeekBar.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * VerticalSeekBar: a SeekBar of the HD app's layouts.
 */
public class VerticalSeekBar extends android.widget.SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
