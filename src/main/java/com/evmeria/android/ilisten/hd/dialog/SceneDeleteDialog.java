/*
 * A confirm dialog for deleting a scene that sends 1 for confirm and 2 for cancel to a
 * HD_PocketFragment callback, which must be set before a tap. The dialog does not close itself on
 * either button.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.ilisten.hd.HD_PocketFragment;
import com.evmeria.android.ilisten.hd.R;

/**
 * 删除场景确认弹窗
 */
public class SceneDeleteDialog extends Dialog {

	private TextView ensure, cancel;
	private HD_PocketFragment.ISceneDeleteDialog callback;

	public SceneDeleteDialog(Context mContext) {
		super(mContext, R.style.SceneChoiceDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_scene_delete);
		// The delete layout reuses the confirm and cancel view ids of the custom-name dialog.
		ensure = (TextView) findViewById(R.id.dialog_scene_custom_button_ensure);
		cancel = (TextView) findViewById(R.id.dialog_scene_custom_button_cancel);

		ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.clickWhichButton(1);
			}

		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.clickWhichButton(2);
			}

		});
	}

	public void setCallBack(HD_PocketFragment.ISceneDeleteDialog callback) {
		this.callback = callback;
	}

}
