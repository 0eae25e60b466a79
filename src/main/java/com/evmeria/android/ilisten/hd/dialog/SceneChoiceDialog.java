/*
 * A dialog with two image buttons that reports which one was tapped to a HD_PocketFragment
 * callback: 1 for the default scene and 2 for the custom scene. The dialog never dismisses itself,
 * so closing it is left to the callback. setCallBack must be called before the user can tap a
 * button.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmeria.android.ilisten.hd.HD_PocketFragment;
import com.evmeria.android.ilisten.hd.R;

/**
 * 场景选择弹窗
 */
public class SceneChoiceDialog extends Dialog {

    /** 默认场景 */
    private ImageView defulatSceneImg;
    /** 自定义场景 */
    private ImageView customSceneImg;
    /** 按钮回调 */
    private HD_PocketFragment.ISceneChoiceDialog callback;

    public SceneChoiceDialog(Context mContext) {
        // The views are looked up in onCreate, which runs when the dialog is first created or
        // shown.
        super(mContext, R.style.SceneChoiceDialog);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scene_choice);
        defulatSceneImg = (ImageView) findViewById(R.id.dialog_scene_choice_default_iv);
        customSceneImg = (ImageView) findViewById(R.id.dialog_scene_choice_costom_iv);
        defulatSceneImg.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Code 1 stands for the default-scene image.
                callback.clickWhichButton(1);
            }

        });
        customSceneImg.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Code 2 stands for the custom-scene image.
                callback.clickWhichButton(2);
            }

        });
    }

    public void setCallBack(HD_PocketFragment.ISceneChoiceDialog callback) {
        this.callback = callback;
    }

}
