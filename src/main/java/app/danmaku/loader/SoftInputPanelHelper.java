/*
 * Swaps a bottom panel and the soft keyboard under an edit text at the same height.
 * getSoftInputHeight measures the area the keyboard covers and saves positive readings, which
 * showPanel reuses when the keyboard is closed; callers pin the container with collapseContainer
 * before a swap and call restoreContainer to give back its weight 200 ms later. The public fields
 * must be set before the methods that read them run.
 */
package app.danmaku.loader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SoftInputPanelHelper {


    public EditText editText;
    public View container;
    public View panel;

    public Activity activity;
    public SharedPreferences prefs;
    public InputMethodManager imm;


    /**
     * If the panel is visible, hides it; a true flag then focuses the edit text and posts
     * ShowKeyboardRunnable so the keyboard takes its place. Does nothing when the panel is already
     * hidden.
     */
    public final void hidePanel(boolean hideSoft) {
        if (panel.isShown()) {
            panel.setVisibility(View.GONE);
            if (hideSoft) {
                editText.requestFocus();
                editText.post(
                        new ShowKeyboardRunnable(this));
            }

        }
    }

    public final void collapseContainer() {
        // Freezes the current pixel height and drops the weight so the container keeps its size
        // during the swap.
        LinearLayout.LayoutParams it = (LinearLayout.LayoutParams) container.getLayoutParams();
        it.height = container.getHeight();
        it.weight = 0.0F;
    }

    public final int getSoftInputHeight() {
        Rect rect = new Rect();

        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Root height minus visible frame bottom: root 2340 and bottom 1500 give 840, and a 126 px
        // navigation bar (real minus usable height) leaves 714.
        int softInputHeight = this.activity.getWindow().getDecorView()
                .getRootView()
                .getHeight()
                - rect.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Remove the height of the soft buttons bar (real height minus usable height), if any
            DisplayMetrics metrics = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int usableHeight =metrics.heightPixels;

            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

            int realHeight = metrics.heightPixels;
                    int navigationBarHeight =
                    (realHeight
                            > usableHeight)
                            ? (realHeight
                            - usableHeight)
                            : 0;
                    softInputHeight -= navigationBarHeight;
                }

        if (softInputHeight < 0) {
            Log.e("SupportSoftInputHeight", "EditTextManagerBoard--Warning: value of softInputHeight is below zero!");
        }

        // Only positive values are stored, so a closed keyboard keeps the last known height.
        if (softInputHeight > 0) {
            this.prefs.edit().putInt("soft_input_height", softInputHeight).apply();
        }

        return softInputHeight;
    }

    public static void restoreContainer(SoftInputPanelHelper helper) {
        helper.editText.postDelayed(
                new ExpandContainerRunnable(helper),
                200L
        );
    }

    public static void showPanel(SoftInputPanelHelper helper) {
        int softInputHeight = helper.getSoftInputHeight();
        if (softInputHeight == 0) {
            // No live reading: use the stored height, or 787 if nothing was saved.
            softInputHeight = helper.prefs.getInt("soft_input_height", 787);
        }
        helper.imm.hideSoftInputFromWindow(helper.editText.getWindowToken(), 0);
        helper.panel.getLayoutParams().height = softInputHeight;

        helper.panel.setVisibility(View.VISIBLE);

    }

}
