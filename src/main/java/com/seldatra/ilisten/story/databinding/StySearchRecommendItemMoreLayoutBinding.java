/*
 * Binds a layout whose single required child is a cover ShapeableImageView under a
 * ConstraintLayout root. inflate creates the view detached, attaches it to the parent only when
 * asked, and hands it to bind, which finds the cover by id and throws if it is absent.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.story.R;

public final class StySearchRecommendItemMoreLayoutBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView cover;
    @NonNull
    public final ConstraintLayout rootView;

    public StySearchRecommendItemMoreLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView shapeableImageView) {
        this.rootView = constraintLayout;
        this.cover = shapeableImageView;
    }

    @NonNull
    public static StySearchRecommendItemMoreLayoutBinding bind(@NonNull View view) {
        // With only one id to look up there is no tracking variable; the same constant is reused
        // in the error message below.
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.sty_cover);
        if (shapeableImageView != null) {
            // The cast assumes the view passed in is the layout's ConstraintLayout root; another
            // root type throws ClassCastException here.
            return new StySearchRecommendItemMoreLayoutBinding((ConstraintLayout) view, shapeableImageView);
        }
        // Thrown when no descendant of the view carries the sty_cover id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.sty_cover)));
    }

    @NonNull
    public static StySearchRecommendItemMoreLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sty_search_recommend_item_more_layout, viewGroup, false);
        // viewGroup must be non-null whenever z is true, since addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
