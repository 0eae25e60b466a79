/*
 * Wraps one inflated chapter-row layout and keeps its required child views as final fields, so
 * callers reach them without repeated lookups. inflate builds the view tree from
 * R.layout.sty_detail_fragment_chapters_item and passes its root to bind. bind finds each child by
 * id and throws on the first one it cannot find; it calls the constructor only when all are
 * present. The object holds no state beyond these fixed view references.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StyDetailFragmentChaptersItemBinding implements ViewBinding {
    /**
     * bind casts the inflated root to RelativeLayout, so the layout's root element must be a
     * RelativeLayout or binding fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Filled from the id barrierChapterStatusStart, not from an id of the same name, so search for
     * that id when editing the layout.
     */
    @NonNull
    public final Barrier barrierChapterStatus;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView ivLoginFree;

    @NonNull
    public final ImageView ivPlayStatus;

    @NonNull
    public final TextView tvAudition;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final AppCompatCheckedTextView tvTitle;

    @NonNull
    public final TextView txtPlayProgress;

    public StyDetailFragmentChaptersItemBinding(@NonNull RelativeLayout rootView,
            @NonNull Barrier barrierChapterStatus, @NonNull Guideline guideline,
            @NonNull AppCompatImageView ivLoginFree, @NonNull ImageView ivPlayStatus,
            @NonNull TextView tvAudition, @NonNull TextView tvTime,
            @NonNull AppCompatCheckedTextView tvTitle, @NonNull TextView txtPlayProgress) {
        this.rootView = rootView;
        this.barrierChapterStatus = barrierChapterStatus;
        this.guideline = guideline;
        this.ivLoginFree = ivLoginFree;
        this.ivPlayStatus = ivPlayStatus;
        this.tvAudition = tvAudition;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.txtPlayProgress = txtPlayProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StyDetailFragmentChaptersItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from the parent, and
        // false keeps the root unattached so the call returns the row itself, not the parent, for
        // bind to use.
        View root = inflater.inflate(R.layout.sty_detail_fragment_chapters_item, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyDetailFragmentChaptersItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.barrierChapterStatusStart;
            // findChildViewById is generic, so this assignment casts the view it finds; a view of
            // another type at this id throws ClassCastException here instead of being reported as
            // missing.
            Barrier barrierChapterStatus = ViewBindings.findChildViewById(rootView, id);
            if (barrierChapterStatus == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.story_detail_chapters_list_item_iv_login_free;
            AppCompatImageView ivLoginFree = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginFree == null) {
                break missingId;
            }

            id = R.id.story_detail_chapters_list_item_iv_play_status;
            ImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayStatus == null) {
                break missingId;
            }

            id = R.id.story_detail_chapters_list_item_tv_audition;
            TextView tvAudition = ViewBindings.findChildViewById(rootView, id);
            if (tvAudition == null) {
                break missingId;
            }

            id = R.id.story_detail_chapters_list_item_tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.story_detail_chapters_list_item_tv_title;
            AppCompatCheckedTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.txtPlayProgress;
            TextView txtPlayProgress = ViewBindings.findChildViewById(rootView, id);
            if (txtPlayProgress == null) {
                break missingId;
            }

            return new StyDetailFragmentChaptersItemBinding((RelativeLayout) rootView,
                    barrierChapterStatus, guideline, ivLoginFree, ivPlayStatus, tvAudition, tvTime,
                    tvTitle, txtPlayProgress);
        }
        // Reached only through a break, with id still naming the first absent view;
        // getResourceName gives the package:id/name form, so a missing guideline yields a message
        // ending in ":id/guideline".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
