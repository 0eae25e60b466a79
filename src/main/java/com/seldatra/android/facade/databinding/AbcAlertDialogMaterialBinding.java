/*
 * View binding holding an AlertDialogLayout root in a public, non-final field that getRoot returns
 * unchanged, and null until set.
 */
package com.seldatra.android.facade.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AlertDialogLayout;
import androidx.viewbinding.ViewBinding;

public final class AbcAlertDialogMaterialBinding implements ViewBinding {
    @NonNull
    public AlertDialogLayout root;

    @Override
    @NonNull
    public AlertDialogLayout getRoot() {
        return root;
    }

}
