/*
 * View binding that holds only a ConstraintLayout root, which getRoot returns.
 */
package com.seldatra.ilisten.share.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ShareDialogLayout2Binding implements ViewBinding {
    /**
     * The field is public, non-final and not set by any constructor, so it must be assigned before
     * getRoot is used.
     */
    @NonNull
    public ConstraintLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
