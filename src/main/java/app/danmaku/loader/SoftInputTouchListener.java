/*
 * On a finger lift while the panel shows, swaps it for the keyboard with the container pinned.
 */
package app.danmaku.loader;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸抬起时，若面板正在显示，则收起面板并重新弹出软键盘
 */
public final class SoftInputTouchListener implements View.OnTouchListener{
    public final SoftInputPanelHelper helper;

    public SoftInputTouchListener(SoftInputPanelHelper helper) {
        this.helper = helper;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        SoftInputPanelHelper it = this.helper;
        if (event.getAction() == MotionEvent.ACTION_UP && it.panel.isShown()) {
            it.collapseContainer();
            it.hidePanel(true);
            // RestoreLayoutRunnable adds its own 200 ms, so the weight returns about 400 ms after
            // the touch.
            it.editText.postDelayed(
                new RestoreLayoutRunnable(it),
                200L
            );
        }
        // Not consuming the event lets the view handle the touch normally.
        return false;
    }
}
