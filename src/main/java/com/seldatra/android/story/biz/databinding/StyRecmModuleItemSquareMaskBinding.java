/*
 * Binds the masked square item layout: a ConstraintLayout root with a cover image, a description
 * and a title. inflate always inflates detached, adds the view to the parent when asked, and hands
 * it to bind. bind resolves sty_cover, sty_desc and sty_title in order and throws
 * NullPointerException naming the first id not found; the binding is built only after all three
 * succeed.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.story.biz.R;

public final class StyRecmModuleItemSquareMaskBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView titleText;

    public StyRecmModuleItemSquareMaskBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView coverImage, @NonNull TextView descText, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.descText = descText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StyRecmModuleItemSquareMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so the inflated root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.sty_recm_module_item_square_mask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemSquareMaskBinding bind(@NonNull View rootView) {
        // Reports the id of the first required view that is missing.
        int id;
        missingId : {
            // Lookups follow constructor parameter order. If sty_desc and sty_title are both
            // absent, the message names sty_desc, because the loop of checks stops at the first
            // miss.
            id = R.id.sty_cover;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.sty_desc;
            // findChildViewById returns the type the variable asks for, so a non-TextView under
            // sty_desc throws ClassCastException before the null check.
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.sty_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only with all three views non-null. The root cast throws ClassCastException
            // if the layout root is no longer a ConstraintLayout.
            return new StyRecmModuleItemSquareMaskBinding((ConstraintLayout) rootView, coverImage,
                    descText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
