/*
 * Binds the share dialog layout to typed fields. inflate builds the view tree from
 * share_dialog_layout, optionally attaches it to a parent, and then bind looks up four required
 * children by id under the root. The lookups run in a fixed order, so a missing child raises a
 * NullPointerException naming the resource that was not found. All fields are final and set once
 * by the constructor.
 */
package com.seldatra.ilisten.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.share.R;

public final class ShareDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatImageView ivCancel;
    @NonNull
    public final RecyclerView recyclerShare;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTitle;

    public ShareDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivCancel, @NonNull RecyclerView recyclerShare, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.ivCancel = ivCancel;
        this.recyclerShare = recyclerShare;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ShareDialogLayoutBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that on failure it still holds the missing view's
        // id. For example, if container is found but iv_cancel is not, the message names
        // iv_cancel.
        int id = R.id.container;
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = R.id.iv_cancel;
            AppCompatImageView ivCancel = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (ivCancel != null) {
                id = R.id.recycler_share;
                RecyclerView recyclerShare = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerShare != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // The root view itself is cast to ConstraintLayout, so passing a view of
                        // another type throws ClassCastException.
                        return new ShareDialogLayoutBinding((ConstraintLayout) view, container, ivCancel, recyclerShare, tvTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ShareDialogLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ShareDialogLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params. Attaching,
        // when requested, is done by hand below.
        View root = layoutInflater.inflate(R.layout.share_dialog_layout, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null or addView throws
            // NullPointerException. The one-argument inflate passes false and never reaches this
            // line.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
