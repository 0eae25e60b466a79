/*
 * View binding for a single banner item; getRoot hands back the ConstraintLayout held in the
 * public root field, which is null until assigned.
 */
package com.seldatra.android.ilisten.panel.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PanelHeaderItemSingleBannerLayoutBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

}
