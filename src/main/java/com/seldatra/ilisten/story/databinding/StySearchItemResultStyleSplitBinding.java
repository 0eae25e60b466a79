/*
 * Wraps the sty_search_item_result_style_split layout, whose root is a single Space, as a
 * ViewBinding with no child views to find.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.story.R;

public final class StySearchItemResultStyleSplitBinding implements ViewBinding {
    @NonNull
    public final Space root;

    public StySearchItemResultStyleSplitBinding(@NonNull Space root) {
        this.root = root;
    }

    @NonNull
    @Override
    public Space getRoot() {
        return root;
    }

    @NonNull
    public static StySearchItemResultStyleSplitBinding bind(@NonNull View rootView) {
        // Rejects null explicitly, because casting null to Space would succeed and leave root
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any view that is not a Space throws ClassCastException here.
        return new StySearchItemResultStyleSplitBinding((Space) rootView);
    }

    @NonNull
    public static StySearchItemResultStyleSplitBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Same inflate pattern: parent supplies the layout params, and addView attaches the root
        // only on request.
        View root = inflater.inflate(R.layout.sty_search_item_result_style_split, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
