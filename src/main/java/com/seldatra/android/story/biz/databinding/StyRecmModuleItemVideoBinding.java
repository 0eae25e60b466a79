/*
 * Binds the video item layout: a ConstraintLayout root containing a shapeable cover image under
 * sty_cover. inflate creates the view without attaching, adds it to the parent only on request,
 * and passes it to bind. bind requires the cover view and otherwise throws NullPointerException
 * carrying the resource name.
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

public final class StyRecmModuleItemVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView coverImage;

    public StyRecmModuleItemVideoBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView coverImage) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StyRecmModuleItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given for layout parameters only. Since attach is false here, bind always
        // receives the inflated root, and addView runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.sty_recm_module_item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemVideoBinding bind(@NonNull View rootView) {
        // Reports the id of the first required view that is missing.
        int id;
        // Only sty_cover is required, so any failure names that id; other views in the layout are
        // not checked or exposed.
        missingId : {
            id = R.id.sty_cover;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // The root is cast, not searched. If the layout root is not a ConstraintLayout, this
            // throws ClassCastException even though the cover was found.
            return new StyRecmModuleItemVideoBinding((ConstraintLayout) rootView, coverImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
