/*
 * Adds nothing to SeekBar: each of its three constructors passes its arguments unchanged to the
 * matching SeekBar constructor, so it behaves like a plain SeekBar.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PlaySeekBar: a SeekBar of the HD app's layouts.
 */
public class PlaySeekBar extends android.widget.SeekBar {

	public PlaySeekBar(Context context) {
		super(context);
	}

	public PlaySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlaySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
