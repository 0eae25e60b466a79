/*
 * Declares an ARouter provider that shows a dialog fragment, returns it to the caller, and reports
 * a string result or a dismissal through a CastCallback.
 */
package com.seldatra.ilisten.service;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICastService extends IProvider {
    interface CastCallback {
        void onCastResult(String result);
        void onDismiss();
    }
    DialogFragment showCastDialog(Context context,int resId, boolean showOrder, CastCallback onDiscontinuity);
    void dismissCast();
}
