/*
 * Binds the views of one list-item layout: a ConstraintLayout root, two ShapeableImageViews, a
 * TextView and an ImageView, each found by resource id. inflate builds the layout from its
 * resource without attaching it, adds it to the parent only when asked, then passes it to bind.
 * bind looks up the four children one after another and throws as soon as one is missing, so a
 * returned binding always has every field set. getRoot returns the same view that bind was given.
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

public final class StySearchRecommendItemAudioLayoutBinding implements ViewBinding {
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
     * Stores the views exactly as passed, with no null check of its own; bind is the path that
     * verifies each child exists before calling this.
     */
    public StySearchRecommendItemAudioLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull ShapeableImageView shapeableImageView2, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.cover = shapeableImageView;
        this.tag = shapeableImageView2;
        this.title = textView;
        this.typeTag = imageView;
    }

    @NonNull
    public static StySearchRecommendItemAudioLayoutBinding bind(@NonNull View view) {
        // i always holds the id being looked up at that moment, so the throw below names exactly
        // the missing view; for example, if sty_cover and sty_tag are found but sty_title is not,
        // i is R.id.sty_title when the exception is built.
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
                        // The cast assumes the view passed to bind is itself the layout's
                        // ConstraintLayout root; any other root type fails here with a
                        // ClassCastException, even after all four children were found.
                        return new StySearchRecommendItemAudioLayoutBinding((ConstraintLayout) view, shapeableImageView, shapeableImageView2, textView, imageView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for a readable message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static StySearchRecommendItemAudioLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false lets viewGroup supply layout parameters while leaving
        // the actual attachment to the flag below.
        View inflate = layoutInflater.inflate(R.layout.sty_search_recommend_item_audio_layout, viewGroup, false);
        // When z is true, viewGroup must be non-null despite its annotation, or addView throws.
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
