/*
 * Binds the square item layout: a ConstraintLayout root holding one shapeable cover image under
 * sty_cover. inflate produces a detached view, attaches it only on request, and delegates to bind.
 * bind throws NullPointerException with the resource name when the cover is missing and otherwise
 * wraps the root and the image.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.story.biz.R;

public final class StyRecmModuleItemSquareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView coverImage;

    public StyRecmModuleItemSquareBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView coverImage) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StyRecmModuleItemSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false supplies layout parameters without attaching; addView
        // follows only when attachToParent is true.
        View root = inflater.inflate(R.layout.sty_recm_module_item_square, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemSquareBinding bind(@NonNull View rootView) {
        // Reports the id of the first required view that is missing.
        int id;
        // A single required view means a failure message can only ever name sty_cover; the same id
        // is used by other cover layouts in this package.
        missingId : {
            id = R.id.sty_cover;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // The cover was found and is non-null by this point. The root cast is unchecked and
            // throws ClassCastException if the layout's root changes class.
            return new StyRecmModuleItemSquareBinding((ConstraintLayout) rootView, coverImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
