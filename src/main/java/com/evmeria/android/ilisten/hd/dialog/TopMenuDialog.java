/*
 * Shows a caller-supplied view as a dialog pinned to the activity's top-right corner, with the
 * window behind it dimmed. Back or a tap outside closes it. Width and offsets are given in dp and
 * scaled by the display density, and setCanShow can turn show into a no-op.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evmeria.android.ilisten.hd.R;

public class TopMenuDialog extends Dialog{
	
	private boolean canShow = true;
	public TopMenuDialog(Activity activity, View view, int width) {
		super(activity, R.style.TopMenuDialog);
		canShow = true;
		setContentView(view);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.TOP | Gravity.RIGHT;
		// Assigning flags replaces any flags already in the attributes, leaving only the dim flag.
		wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wl.dimAmount = 0.5f;
		wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = activity.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		// A width of 0 keeps the window's default width. Otherwise 200 becomes 400 pixels at
		// density 2.
		if (width != 0) {
			wl.width = (int) (width * dm.density);
		}
		// The offsets measure from the top-right edges: 4 dp in and 48 dp down, which is 8 and 96
		// pixels at density 2.
		wl.x = (int) (4 * dm.density);
		wl.y = (int) (48 * dm.density);
		setCancelable(true);
		this.setCanceledOnTouchOutside(true);
	}
	
	public void setCanShow(boolean canShowDialog) {
		canShow = canShowDialog;
	}
	
	/**
	 * While canShow is false, calls to show are ignored and the dialog stays hidden.
	 */
	@Override
	public void show() {
		if (canShow) {
			super.show();
		}
	}

}
