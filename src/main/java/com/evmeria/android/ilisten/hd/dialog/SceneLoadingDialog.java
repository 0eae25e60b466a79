/*
 * A dialog that shows the state of a scene load (loading, error, no network or success) and offers
 * one action button. refreshLoadingView swaps the status image, the button image and the spinner,
 * and it records the status. The button click reads that recorded status: on success the dialog
 * closes itself, and in every other state the callback is asked to retry. The dialog cannot be
 * cancelled by back or by an outside touch, so the button is its only way to close.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmeria.android.ilisten.hd.HD_PocketFragment;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.utils.EnumUtil;

/**
 * 场景加载Dialog
 */
public class SceneLoadingDialog extends Dialog {

	/**
	 * Set only by refreshLoadingView. While it is still null, a tap goes to the retry branch.
	 */
	private EnumUtil.SceneLoadingStatus loadingStatus;
	/** 状态图 */
	private ImageView statusImg;
	/** 按钮image */
	private ImageView buttonImg;
	private View loadingImg;
	/** 回调 */
	private HD_PocketFragment.SceneDialogButtonClick callback;

	public SceneLoadingDialog(Context context) {
		super(context, R.style.PlayListDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sceneloading);
		statusImg = (ImageView) findViewById(R.id.dialog_loading_status_img);
		buttonImg = (ImageView) findViewById(R.id.dialog_loading_button_img);
		loadingImg = findViewById(R.id.dialog_loading_loading_img);

		buttonImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Without a callback the button does nothing, not even on success.
				if (callback != null) {
					if (loadingStatus == EnumUtil.SceneLoadingStatus.Success) {
						dismiss();
					} else {
						callback.clickRetryButton();
					}
				}
			}
		});
		// Set after the content so that closing only happens through the success button or the
		// caller.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public void setCallBack(HD_PocketFragment.SceneDialogButtonClick callback) {
		this.callback = callback;
	}

	/**
	 * 刷新界面
	 */
	public void refreshLoadingView(EnumUtil.SceneLoadingStatus status) {
		loadingStatus = status;
		switch (status) {
		case Error:
			statusImg.setImageResource(R.drawable.dialog_loading_error);
			buttonImg.setImageResource(R.drawable.dialog_loading_retry);
			buttonImg.setVisibility(View.VISIBLE);
			loadingImg.setVisibility(View.GONE);
			break;
		case Loading:
			statusImg.setImageResource(R.drawable.dialog_loading_loading);
			// INVISIBLE keeps the button's space in the layout while loading, and the button image
			// from the previous state is left as it was.
			buttonImg.setVisibility(View.INVISIBLE);
			loadingImg.setVisibility(View.VISIBLE);
			break;
		case Success:
			statusImg.setImageResource(R.drawable.dialog_loading_success);
			buttonImg.setImageResource(R.drawable.dialog_loading_start);
			buttonImg.setVisibility(View.VISIBLE);
			loadingImg.setVisibility(View.GONE);
			break;
		case NoNetwork:
			statusImg.setImageResource(R.drawable.dialog_loading_nonetwork);
			buttonImg.setImageResource(R.drawable.dialog_loading_retry);
			buttonImg.setVisibility(View.VISIBLE);
			loadingImg.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
