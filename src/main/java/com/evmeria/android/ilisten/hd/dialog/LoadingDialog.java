/*
 * A centered loading dialog that plays a frame animation. createDialog builds it with its own
 * style and layout, grabs the animation image and shifts the window by density-scaled offsets. The
 * animation is started on window focus change, since an AnimationDrawable started before its
 * window is attached may not play. image is set only inside createDialog, so instances made with
 * the plain constructors must not gain focus.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evmeria.android.common.util.ScreenUtils;
import com.evmeria.android.ilisten.hd.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each createDialog call builds its own instance, which animates its own image.
     */
    private ImageView image;

    public static LoadingDialog createDialog(Context context){
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadingDialog);//自定义对话框
        loadingDialog.setContentView(R.layout.dialog_custom_loading);
        //获取布局文件上的图片
        loadingDialog.image = (ImageView)loadingDialog.findViewById(R.id.frame_image);
        //获取布局属性
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // With density 2.0, x = 200 px and y = 16 px, offsets from the centered position.
        final float scale = ScreenUtils.getScreenPix(context).density;
        lp.x = (int) (100 * scale); //设置x坐标
        lp.y = (int) (8 * scale); //设置y坐标
        window.setAttributes(lp);
        return loadingDialog;
    }

    /**
     * Runs on every focus change. Each time, it re-sets the background and restarts the animation.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //加载动画
        image.setBackgroundResource(R.drawable.list_loading_anim);//动画图片资源
        //获取动画的图片来显示动画效果   
        AnimationDrawable spinner = (AnimationDrawable) image.getBackground();
        spinner.start();
    }


}
