/*
 * View binding whose root is typed only as a plain View; getRoot returns the unassigned public
 * field.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PanelIncludeSquareCoverBinding implements ViewBinding {
    @NonNull
    public View root;

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
