/*
 * Gives every screen that extends it a shared lifecycle: on creation it forces sensor landscape
 * unless the device is already landscape, and picks the activity to act on, which is the parent
 * activity when embedded. On resume it registers the subclass's command receiver and sets screen
 * brightness from the stored night-mode setting; on pause it unregisters the receiver. It also
 * holds one reusable progress dialog and turns photo-pick, capture and crop results into calls on
 * RegisterByBabyInfoToNet, sharing one head-image path across those steps.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.controls.LightnessControl;
import com.evmeria.android.ilisten.login.RegisterByBabyInfoToNet;

import java.io.File;
import java.util.List;

public class BaseAcitivity extends FragmentActivity {

    /**
     * Subclasses set this before onResume; when non-null it is registered on every resume for the
     * listening COMMAND action and unregistered on every pause, so registrations stay paired.
     */
    protected  BroadcastReceiver commandReceiver;
    /**
     * Computed once when the class loads, using the value Constant.setBabyHead has at that moment;
     * incrementing the counter later does not rebuild this string.
     */
    private static String babyHeadUrl = Environment.getExternalStorageDirectory().getPath() + "/" + "appshare.ilisten.hd"  + "/" + "cuthead" + Constant.setBabyHead + ".png";
    /**
     * Target for preferences and brightness: the parent activity when this one is hosted inside
     * another, otherwise this instance.
     */
    protected Activity activity;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toLandscape();
        if (getParent() != null) {
            activity = getParent();
        } else {
            activity = this;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    private IntentFilter commandFilter = null;

    @Override
    protected void onPause() {
        if (commandReceiver != null) MyApplication.getInstances().unregisterLocalReceiver(commandReceiver);
        MyApplication.activityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (commandReceiver != null) {
            MyApplication.getInstances().registerLocalReceiver(commandReceiver, getCommandIntentFilter());
        }

        MyApplication.activityResumed();
        SharedPreferences sp = activity.getSharedPreferences("app_setting", Activity.MODE_PRIVATE);
        // A missing preference counts as night mode on, so a fresh install gets the 0.1f
        // brightness rather than -1f.
        boolean isInNightMode = sp.getBoolean("setting_nightmode_status", true);
        if (isInNightMode) {
            LightnessControl.setLightnessForActivity(activity, 0.1f);
        } else {
            LightnessControl.setLightnessForActivity(activity, -1f);
        }
        super.onResume();
    }

    private ProgressDialog progressDialog;

    /**
     * 等待框
     */
    protected void loadingDialog(String text) {
        // One dialog per activity is created lazily and reused, so repeated calls only update the
        // message and never stack dialogs.
        if (progressDialog==null) {
            progressDialog=new ProgressDialog(this);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(text);
        // Showing can fail once the window is gone, for example a BadTokenException after the
        // activity has finished; such failures are printed and ignored.
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭等待框
     */
    protected void closeloading() {
        if (progressDialog!=null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void toLandscape(){
            // Orientation is forced only when the current configuration is portrait; an undefined
            // orientation is treated like landscape and left alone.
            if (!isScreenChange()) {
                //判断当前是否横竖屏
                //强制为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
    }
    public boolean isScreenChange() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Only ORIENTATION_PORTRAIT yields false; landscape and every other value fall through to
        // true.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            return false;
        }
        return true;
    }

    private IntentFilter getCommandIntentFilter() {
        // The filter is built on first use and cached, so every resume registers with the same
        // IntentFilter instance.
        if (commandFilter == null) {
            commandFilter = new IntentFilter();
            commandFilter.addAction("com.evmeria.android.ilisten.media.action.listening.COMMAND");
        }
        return commandFilter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 must come back with data; its returned URI is cropped through startPhotoZoom
        // with 90 as the size argument.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            new RegisterByBabyInfoToNet(). startPhotoZoom(data.getData(),90,this);
        }

        // Request 1 carries no URI, so the crop reads the image already written to babyHeadUrl.
        if (requestCode == 1&& resultCode == RESULT_OK) {
            new RegisterByBabyInfoToNet().startPhotoZoom(
                    Uri.fromFile(new File(babyHeadUrl)),90,BaseAcitivity.this);
        }

        // Request 2 with data removes the old head file and bumps the counter before setPicToView
        // stores the new picture.
        if (requestCode == 2 && data != null) {
            File file = new File(babyHeadUrl);
            if (file.exists() ) {
                file.delete();
            }
            Constant.setBabyHead++;
            new RegisterByBabyInfoToNet().setPicToView(data,BaseAcitivity.this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isApplicationBroughtToBackground()) {
        }
    }

    /**
     * 当前应用程序是否已退到后台
     *
     */
    public boolean isApplicationBroughtToBackground() {
        ActivityManager am  = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the most recent task; the app counts as backgrounded when that task's top
        // activity belongs to another package, and an empty or null list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(this.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
