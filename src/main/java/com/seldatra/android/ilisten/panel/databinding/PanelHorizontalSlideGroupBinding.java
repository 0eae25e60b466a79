/*
 * View binding for a slide group whose getRoot returns the LinearLayout in its public field, null
 * until set.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PanelHorizontalSlideGroupBinding implements ViewBinding {
    @NonNull
    public LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

}
