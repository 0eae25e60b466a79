/*
 * Binds the sty_search_rank_item_video_layout layout into typed final fields: a ConstraintLayout
 * with cover, index, title, subtitle, tag and type tag views. inflate builds the view tree, adds
 * it to parent when attachToParent is true, and passes the root to bind. bind searches for the six
 * children by ID one after another; on the first one not found, it throws NullPointerException
 * whose message holds that ID's resource name. The IDs and view types match
 * StySearchRankItemAudioLayoutBinding, so both bindings expose the same fields over different
 * layout resources.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.story.R;

public final class StySearchRankItemVideoLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final AppCompatTextView indexText;

    @NonNull
    public final TextView subTitleText;

    @NonNull
    public final ShapeableImageView tagImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView typeTagImage;

    public StySearchRankItemVideoLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull ShapeableImageView coverImage,
            @NonNull AppCompatTextView indexText,
            @NonNull TextView subTitleText,
            @NonNull ShapeableImageView tagImage,
            @NonNull TextView titleText,
            @NonNull ImageView typeTagImage) {
        this.root = root;
        this.coverImage = coverImage;
        this.indexText = indexText;
        this.subTitleText = subTitleText;
        this.tagImage = tagImage;
        this.titleText = titleText;
        this.typeTagImage = typeTagImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StySearchRankItemVideoLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; for example, a layout with no type_tag passes the
        // first five searches, breaks with id equal to R.id.type_tag, and the message names that
        // ID.
        missingId:
        {
            id = R.id.sty_cover;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.sty_index;
            AppCompatTextView indexText = ViewBindings.findChildViewById(rootView, id);
            if (indexText == null) {
                break missingId;
            }

            id = R.id.sty_sub_title;
            TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
            if (subTitleText == null) {
                break missingId;
            }

            id = R.id.sty_tag;
            ShapeableImageView tagImage = ViewBindings.findChildViewById(rootView, id);
            if (tagImage == null) {
                break missingId;
            }

            id = R.id.sty_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.type_tag;
            ImageView typeTagImage = ViewBindings.findChildViewById(rootView, id);
            if (typeTagImage == null) {
                break missingId;
            }

            return new StySearchRankItemVideoLayoutBinding((ConstraintLayout) rootView, coverImage,
                    indexText, subTitleText, tagImage, titleText, typeTagImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing-child case ends here, and the exception type is NullPointerException
        // rather than a resource error.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StySearchRankItemVideoLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.sty_search_rank_item_video_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
