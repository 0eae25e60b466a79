/*
 * Implements ViewBinding with no fields, view references or inflate methods of its own.
 */
package com.seldatra.android.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CosAlertBuyTipsLayoutBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        // Callers of getRoot receive null here.
        return null;
    }
}
