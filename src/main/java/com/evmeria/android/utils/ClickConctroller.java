/*
 * A single shared controller for touch timing. canClickDelayed lets one click through and then
 * refuses until a Handler callback unlocks it after the delay. longClick fires a runnable after a
 * held press, and doubleClick runs a runnable only on a second press within 1700 ms. The flags are
 * plain fields, changed from Handler callbacks on the looper thread that posted them.
 */
package com.evmeria.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.android.core.MyApplication;

/**
 * 点击相应的判断
 */
public class ClickConctroller {
    private boolean doubleClick = false;
    private static ClickConctroller instance;
    private boolean canClick = true;
    /**
     * Created when the class loads and bound to that thread's Looper. Only longClick uses it.
     */
    private static Handler handler = new Handler();

    private ClickConctroller() {

    }

    public static ClickConctroller getInstance() {
        if (instance == null) {
            instance = new ClickConctroller();
        }
        return instance;
    }

    private void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    private boolean getCanClick() {
        return canClick;
    }

    /**
     * 1000毫秒间隔 点击一次有效
     *
     * @return
     */
    public boolean canClickDelayed() {
        return canClickDelayed(1000);
    }

    /**
     * 点击间隔
     *
     * @param time 毫秒
     * @return
     */
    public boolean canClickDelayed(long time) {
        // The local variable shadows the field. With the default 1000 ms, a tap returns true and
        // locks, a second tap 300 ms later returns false, and taps after 1000 ms pass again.
        boolean canClick = getCanClick();
        if (canClick) {
            postDelayed(time);
            return true;
        } else return false;
    }

    private void postDelayed(long time) {
        setCanClick(false);
        // A new Handler is made on each call, so the calling thread must have a Looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setCanClick(true);
            }
        }, time);
    }

    /**
     * 长按处理
     *
     * @param v
     * @param runnable Runnable中是长按之后的操作
     * @param time     长按间隔
     */
    public boolean longClick(View v, final long time, final Runnable runnable) {
        if (v == null || time <= 0 || runnable == null) return false;
        // Replaces any touch listener the view already has.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Each ACTION_DOWN schedules the runnable again, so it fires only if the press
                    // lasts the full time. Up, cancel and outside events remove it.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable,
                            time);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(runnable);
                }
                // Returning false lets the view's own click handling still run.
                return false;
            }
        });

        return true;
    }

    /**
     * 双击返回
     *
     * @param activity
     * @param runnable Runnable中是双击之后的操作
     */
    public void doubleClick(Activity activity, Runnable runnable) { //点击两次退出

        if (runnable == null) return;

        // The first press shows a toast and opens a 1700 ms window. A second press inside that
        // window runs the runnable, and a later press starts over.
        if (!doubleClick) {
            MyApplication.showToastCenter("再按一次退出程序");
            if (!doubleClick) {
                doubleClick = true;
                MyApplication.getInstances().handler.postDelayed(new Runnable() {
                    public void run() {
                        doubleClick = false;
                    }
                }, 1700);
            }
        } else {
            runnable.run();
        }
    }
}
