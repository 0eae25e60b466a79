/*
 * View binding for a layout whose root is itself a ShapeableImageView. inflate builds the view and
 * bind wraps it, exposing that same view as both root and image.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.ilisten.panel.R;

public final class PanelHeaderItemCardLayoutBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView root;

    @NonNull
    public final ShapeableImageView image;

    public PanelHeaderItemCardLayoutBinding(@NonNull ShapeableImageView root,
                                             @NonNull ShapeableImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    @NonNull
    public ShapeableImageView getRoot() {
        return root;
    }

    @NonNull
    public static PanelHeaderItemCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only for layout params; attaching is done by
        // hand below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.panel_header_item_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelHeaderItemCardLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is the image, so no child lookup is needed; a root of any other type makes
        // this cast throw ClassCastException.
        ShapeableImageView image = (ShapeableImageView) rootView;

        return new PanelHeaderItemCardLayoutBinding((ShapeableImageView) rootView, image);
    }
}
