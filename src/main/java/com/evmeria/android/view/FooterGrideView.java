/*
 * Declares a GridView subclass that adds no behaviour: its three constructors only pass their
 * arguments on to GridView, so it can be named in layout XML or built from code.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FooterGrideView: a GridView of the HD app's layouts.
 */
public class FooterGrideView extends android.widget.GridView {

	public FooterGrideView(Context context) {
		super(context);
	}

	public FooterGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FooterGrideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
