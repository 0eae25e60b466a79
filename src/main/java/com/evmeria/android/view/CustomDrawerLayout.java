/*
 * Drawer layout whose height is fixed to a dimension resource while its width keeps the size the
 * parent offers, both passed on as exact measure specs.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.R;

public class CustomDrawerLayout extends DrawerLayout {

	/**
	 * Static, so every instance shares it and each constructor rewrites it; 114 is the fallback
	 * when the application context is not available and the lookup throws NullPointerException.
	 */
	private static int height = 114;

	public CustomDrawerLayout(Context context) {
		super(context);
		try{
			height = (int) MyApplication.getContext().getResources()
					.getDimension(R.dimen.list_audio_item_mposter_h);
		}catch(NullPointerException e){
			e.printStackTrace();
			height = 114;
		}
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		try{
			height = (int) MyApplication.getContext().getResources()
					.getDimension(R.dimen.list_audio_item_mposter_h);
		}catch(NullPointerException e){
			e.printStackTrace();
			height = 114;
		}
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		try{
			height = (int) MyApplication.getContext().getResources()
					.getDimension(R.dimen.list_audio_item_mposter_h);
		}catch(NullPointerException e){
			e.printStackTrace();
			height = 114;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSpecSize,
				View.MeasureSpec.EXACTLY);
		// getSize returns an ordinary positive pixel value unchanged, so the height spec is
		// EXACTLY that height whatever the parent's height spec was.
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.getSize(height), View.MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
