/*
 * Binds one row of the rank list: a ConstraintLayout root with a shapeable image and two text
 * views. inflate always inflates detached, attaches to the parent only when asked, and delegates
 * to bind. bind resolves rank_iv, rank_name_tv and rank_tv in turn, stops at the first miss and
 * throws with that resource's name; it builds the binding only when all three resolve.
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

public final class StyRecmModuleItemRankItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView rankIv;

    @NonNull
    public final TextView rankNameTv;

    @NonNull
    public final TextView rankTv;

    public StyRecmModuleItemRankItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView rankIv, @NonNull TextView rankNameTv, @NonNull TextView rankTv) {
        this.rootLayout = rootLayout;
        this.rankIv = rankIv;
        this.rankNameTv = rankNameTv;
        this.rankTv = rankTv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StyRecmModuleItemRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build layout parameters for that
        // parent without adding the view. attachToParent alone decides whether the view is added.
        View root = inflater.inflate(R.layout.sty_recm_module_item_rank_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemRankItemBinding bind(@NonNull View rootView) {
        // Reports the id of the first required view that is missing.
        int id;
        // id is reassigned before each lookup, so the error path after the block names the view
        // being searched when the break fired.
        missingId : {
            id = R.id.rank_iv;
            ShapeableImageView rankIv = ViewBindings.findChildViewById(rootView, id);
            if (rankIv == null) {
                break missingId;
            }

            id = R.id.rank_name_tv;
            TextView rankNameTv = ViewBindings.findChildViewById(rootView, id);
            if (rankNameTv == null) {
                break missingId;
            }

            // This is the last lookup. A miss here means the image and the name text were found,
            // and the message names rank_tv.
            id = R.id.rank_tv;
            TextView rankTv = ViewBindings.findChildViewById(rootView, id);
            if (rankTv == null) {
                break missingId;
            }

            // Control reaches this point only when no break occurred, so all three children are
            // non-null when passed to the constructor.
            return new StyRecmModuleItemRankItemBinding((ConstraintLayout) rootView, rankIv,
                    rankNameTv, rankTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
