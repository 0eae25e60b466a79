/*
 * Platform date picker dialog whose onStop is overridden with an empty body, so the superclass
 * stop handling never runs.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context,
                              OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    @Override
    protected void onStop() {
    }
}
