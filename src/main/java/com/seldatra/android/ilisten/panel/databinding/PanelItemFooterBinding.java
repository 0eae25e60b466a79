/*
 * View binding for a footer whose root is a Space, returned by getRoot from a public field that
 * starts null.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PanelItemFooterBinding implements ViewBinding {
    @NonNull
    public Space root;

    @Override
    @NonNull
    public Space getRoot() {
        return root;
    }

}
