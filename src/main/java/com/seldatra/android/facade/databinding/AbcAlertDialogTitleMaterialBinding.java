/*
 * View binding whose getRoot returns the LinearLayout stored in its public root field, which
 * callers must assign first.
 */
package com.seldatra.android.facade.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AbcAlertDialogTitleMaterialBinding implements ViewBinding {
    @NonNull
    public LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

}
