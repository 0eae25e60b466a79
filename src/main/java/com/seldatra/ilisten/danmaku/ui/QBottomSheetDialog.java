/*
 * A BottomSheetDialog whose peek height, window height and hideable flag are set as public fields
 * before creation and applied in onCreate. Zero or negative heights skip the matching step. A
 * state callback dismisses the dialog once the sheet is hidden, then resets the sheet to
 * collapsed.
 */
package com.seldatra.ilisten.danmaku.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 可设置窗口属性的 BottomSheetDialog
 * */
public class QBottomSheetDialog extends BottomSheetDialog {
    public int peekHeight;  //peek 高度，大于0时展开
    public int windowHeight; //窗口高度
    public boolean hideable; //是否可下滑隐藏

    public QBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finds the Material sheet container by its library id; the fields are read only here, so
        // they must be set before onCreate runs.
        View bottomSheet = getWindow().findViewById(R.id.design_bottom_sheet);
        if (peekHeight > 0) {
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(peekHeight);
            // A positive peek height also opens the sheet fully expanded instead of at the peek.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        BottomSheetBehavior.from(bottomSheet).setHideable(hideable);
        if (windowHeight > 0) {
            // Full width at the given pixel height, anchored to the bottom of the screen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        //一定注意判断状态
        BottomSheetBehavior.from(bottomSheet).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                        // Resetting after dismiss means the behavior does not stay in the hidden
                        // state.
                        BottomSheetBehavior.from(view).setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {

            }
        });
    }
}
