/*
 * Binds the rect item layout, whose ConstraintLayout root holds a single shapeable cover image.
 * inflate creates the view detached, adds it to the parent only when asked, and hands it to bind.
 * bind requires sty_cover and throws NullPointerException carrying that resource name when the
 * image is not under the root.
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

public final class StyRecmModuleItemRectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView coverImage;

    public StyRecmModuleItemRectBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView coverImage) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StyRecmModuleItemRectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false means the returned view is the layout root. Letting the
        // inflater attach would return the parent instead, and bind would then cast the wrong
        // view.
        View root = inflater.inflate(R.layout.sty_recm_module_item_rect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemRectBinding bind(@NonNull View rootView) {
        // Reports the id of the first required view that is missing.
        int id;
        // With only one lookup, a break always reports sty_cover. A layout with extra children
        // still binds, because only this id is checked.
        missingId : {
            id = R.id.sty_cover;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // The root is trusted to be a ConstraintLayout; any other root class throws
            // ClassCastException here after the cover lookup has succeeded.
            return new StyRecmModuleItemRectBinding((ConstraintLayout) rootView, coverImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
