/*
 * Declares a TextView subclass that adds no behaviour: its three constructors only pass their
 * arguments on to TextView, so it can be named in layout XML or built from code.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MyTextView: a TextView of the HD app's layouts.
 */
public class MyTextView extends android.widget.TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
