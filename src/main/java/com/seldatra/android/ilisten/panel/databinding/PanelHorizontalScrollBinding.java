/*
 * View binding typed to the app's HorizontalScrollMoreView as its root; getRoot returns the public
 * field, which nothing in this class assigns.
 */
package com.seldatra.android.ilisten.panel.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.ilisten.panel.ui.widget.HorizontalScrollMoreView;

public final class PanelHorizontalScrollBinding implements ViewBinding {
    @NonNull
    public HorizontalScrollMoreView root;

    @Override
    @NonNull
    public HorizontalScrollMoreView getRoot() {
        return root;
    }

}
