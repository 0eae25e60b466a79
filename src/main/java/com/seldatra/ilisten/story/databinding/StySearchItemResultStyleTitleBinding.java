/*
 * Binds the sty_search_item_result_style_title layout, a ConstraintLayout with one
 * AppCompatTextView found by ID tvTitle. inflate creates the tree using the parent's layout
 * params, attaches it only if asked, and hands it to bind. bind throws NullPointerException naming
 * tvTitle when that child is absent; otherwise it wraps the root and the text view.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StySearchItemResultStyleTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from the tvTitle child; never null once bind has returned.
     */
    @NonNull
    public final AppCompatTextView titleText;

    public StySearchItemResultStyleTitleBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StySearchItemResultStyleTitleBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before the lookup so that the error path after the block can name it.
        missingId:
        {
            id = R.id.tvTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new StySearchItemResultStyleTitleBinding((ConstraintLayout) rootView, titleText);
        }
        // getResourceName yields the full name for the message, for example package:id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StySearchItemResultStyleTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sty_search_item_result_style_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
