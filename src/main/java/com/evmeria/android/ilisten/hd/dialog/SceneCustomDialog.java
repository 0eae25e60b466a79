/*
 * A dialog that asks for a scene name, optionally prefilled with a title and a starting text. The
 * confirm button trims the input and checks it. An empty name or a name longer than five
 * characters shows a toast and keeps the dialog open. A valid name is passed to the callback with
 * code 1, and cancel passes code 2 with an empty string.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.HD_PocketFragment;
import com.evmeria.android.ilisten.hd.R;

/**
 * 场景名输入弹窗
 */
public class SceneCustomDialog extends Dialog {

	private TextView titleView, ensureView, cancelView;
	private EditText editView;
	private String mTitleContent;
	private String mEditContent;

	private HD_PocketFragment.ISceneCustomDialog callback;

	/**
	 * Either string may be null, in which case the layout's own text is kept.
	 */
	public SceneCustomDialog(Context context, String titleContent, String editContent) {
		super(context, R.style.SceneChoiceDialog);
		mTitleContent = titleContent;
		mEditContent = editContent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_scene_custom);
		titleView = (TextView) findViewById(R.id.dialog_scene_custom_title);
		editView = (EditText) findViewById(R.id.dialog_scene_custom_edittext);
		ensureView = (TextView) findViewById(R.id.dialog_scene_custom_button_ensure);
		cancelView = (TextView) findViewById(R.id.dialog_scene_custom_button_cancel);

		if (mTitleContent != null)
			titleView.setText(mTitleContent);
		if (mEditContent != null)
			editView.setText(mEditContent);

		ensureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts empty so that a null editor text falls into the empty-name branch.
				String sceneNmae = "";
				if (editView.getText() != null) {
					sceneNmae = editView.getText().toString().trim();
				}
				if (StringUtils.isEmpty(sceneNmae)) {
					MyApplication.showToastCenter("请输入场景名");
				} else if (sceneNmae.length() > 5) {
					MyApplication.showToastCenter("亲，您输入的字符过多");
				} else {
					callback.clickWhichButton(1, sceneNmae);
				}
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel still goes through the callback, so the caller decides whether to
				// dismiss.
				callback.clickWhichButton(2, "");
			}
		});
	}

	public void setCallBack(HD_PocketFragment.ISceneCustomDialog callback) {
		this.callback = callback;
	}

}
