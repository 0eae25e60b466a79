/*
 * Wraps a layout whose root view is a single Space in a view binding. inflate always inflates the
 * view detached, adds it to the parent only when asked, and then hands it to bind, which fills
 * both fields from that one root.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.story.biz.R;

public final class StyRecmModuleItemDivisionBinding implements ViewBinding {
    @NonNull
    public final Space rootSpace;

    @NonNull
    public final Space spaceAlt;

    public StyRecmModuleItemDivisionBinding(@NonNull Space rootSpace, @NonNull Space spaceAlt) {
        this.rootSpace = rootSpace;
        this.spaceAlt = spaceAlt;
    }

    @NonNull
    @Override
    public Space getRoot() {
        return rootSpace;
    }

    @NonNull
    public static StyRecmModuleItemDivisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards keeps one path through bind.
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.sty_recm_module_item_division, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemDivisionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens here: spaceAlt is the root object itself, so both fields refer
        // to the same Space. A root of any other class fails with ClassCastException.
        Space spaceAlt = (Space) rootView;

        return new StyRecmModuleItemDivisionBinding((Space) rootView, spaceAlt);
    }
}
