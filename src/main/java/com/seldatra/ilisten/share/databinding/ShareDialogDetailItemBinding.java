/*
 * View binding that holds only a LinearLayout root, which getRoot returns.
 */
package com.seldatra.ilisten.share.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShareDialogDetailItemBinding implements ViewBinding {
    /**
     * The field is public and non-final with no constructor setting it, so whoever builds the
     * object must assign it before getRoot is called.
     */
    @NonNull
    public LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
