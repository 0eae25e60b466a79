/*
 * Binds a list-item layout with the same shape as the audio item above: a ConstraintLayout root
 * holding two ShapeableImageViews, a TextView and an ImageView, found by the same four ids, but
 * inflated from the video item layout resource. inflate builds the view detached, optionally
 * attaches it, and passes it to bind. bind checks the children in a fixed order and throws on the
 * first one missing, so a returned binding never holds a null view.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.story.R;

public final class StySearchRecommendItemVideoLayoutBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView cover;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView tag;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView typeTag;

    /**
     * Keeps the views as given without checking them; bind performs the checks before
     * constructing.
     */
    public StySearchRecommendItemVideoLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull ShapeableImageView shapeableImageView2, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.cover = shapeableImageView;
        this.tag = shapeableImageView2;
        this.title = textView;
        this.typeTag = imageView;
    }

    @NonNull
    public static StySearchRecommendItemVideoLayoutBinding bind(@NonNull View view) {
        // i is reassigned before each lookup so the exception names whichever id was missing; if
        // sty_cover, sty_tag and sty_title resolve but type_tag does not, the message names
        // type_tag.
        int i = R.id.sty_cover;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, i);
        if (shapeableImageView != null) {
            i = R.id.sty_tag;
            ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(view, i);
            if (shapeableImageView2 != null) {
                i = R.id.sty_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.type_tag;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        // Casting the bound view itself to ConstraintLayout requires it to be this
                        // layout's root; a different root type throws ClassCastException.
                        return new StySearchRecommendItemVideoLayoutBinding((ConstraintLayout) view, shapeableImageView, shapeableImageView2, textView, imageView);
                    }
                }
            }
        }
        // Only reachable after a null lookup; the resource name of i makes the failing id
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static StySearchRecommendItemVideoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the parent only provides layout parameters here; attaching is
        // decided by z below.
        View inflate = layoutInflater.inflate(R.layout.sty_search_recommend_item_video_layout, viewGroup, false);
        // A null viewGroup with z true makes addView throw.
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
