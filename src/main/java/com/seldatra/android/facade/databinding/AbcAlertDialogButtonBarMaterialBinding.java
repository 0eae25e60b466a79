/*
 * View binding that exposes a ScrollView root through getRoot; the mutable public field stays null
 * until other code sets it.
 */
package com.seldatra.android.facade.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AbcAlertDialogButtonBarMaterialBinding implements ViewBinding {
    @NonNull
    public ScrollView root;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

}
