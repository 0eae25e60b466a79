package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the date-picker library's (Android-PickerView, com.bigkoo.pickerview) time-select
 * callback, which no registry serves: called with the picked date and the view that confirmed it.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
