/*
 * Binds the horizontal item layout: a ConstraintLayout root with a cover image and a title.
 * inflate creates the view unattached, adds it to the parent only on request, and passes it to
 * bind. bind finds sty_cover and then sty_title and builds the binding. If either lookup fails,
 * bind throws NullPointerException naming that id.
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

public final class StyRecmModuleItemHorizontalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final TextView titleText;

    public StyRecmModuleItemHorizontalBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView coverImage, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StyRecmModuleItemHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the addView below, so the returned binding always wraps the
        // inflated root and not the parent.
        View root = inflater.inflate(R.layout.sty_recm_module_item_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemHorizontalBinding bind(@NonNull View rootView) {
        // Reports the id of the first required view that is missing.
        int id;
        // The checks run in field order. If both views are absent, the error names sty_cover,
        // because that lookup breaks first and the title is never searched.
        missingId : {
            id = R.id.sty_cover;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.sty_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast, not looked up. A layout whose root is not a ConstraintLayout
            // therefore fails here with ClassCastException even when both children exist.
            return new StyRecmModuleItemHorizontalBinding((ConstraintLayout) rootView, coverImage, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
