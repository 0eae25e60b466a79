/*
 * Gives typed access to the footer layout, whose only view is a Space root. inflate creates the
 * view without attaching it, adds it to the parent on request, and passes it to bind; bind rejects
 * a null root and stores that root in both fields.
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

public final class StyRecmModuleItemFooterBinding implements ViewBinding {
    @NonNull
    public final Space rootSpace;

    @NonNull
    public final Space spaceAlt;

    public StyRecmModuleItemFooterBinding(@NonNull Space rootSpace, @NonNull Space spaceAlt) {
        this.rootSpace = rootSpace;
        this.spaceAlt = spaceAlt;
    }

    @NonNull
    @Override
    public Space getRoot() {
        return rootSpace;
    }

    @NonNull
    public static StyRecmModuleItemFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added after inflation rather than by the inflater, so bind always sees the
        // layout's own root and not the parent.
        View root = inflater.inflate(R.layout.sty_recm_module_item_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemFooterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // spaceAlt is the same instance as rootSpace because the layout has no child to look up.
        // The cast fails with ClassCastException if the root is not a Space.
        Space spaceAlt = (Space) rootView;

        return new StyRecmModuleItemFooterBinding((Space) rootView, spaceAlt);
    }
}
