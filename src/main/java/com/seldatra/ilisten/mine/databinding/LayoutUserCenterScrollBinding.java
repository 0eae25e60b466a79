/*
 * Binds the views of the user-center scroll section: a fragment container, a RecyclerView, and two
 * matching groups for knowledge and story membership, each with a layout, image, title,
 * description and button text. Unlike the other bindings, it has no inflate method. Callers must
 * already hold a view tree inflated from this layout and pass its root to bind. bind looks up
 * twelve children by ID in a fixed order and either returns a binding with every field set or
 * throws, naming the first missing ID.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class LayoutUserCenterScrollBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Named without the prefix of its ID, frgPlayHistoryByWeek. It only holds the container view;
     * the binding does not add or look up any fragment in it.
     */
    @NonNull
    public final FragmentContainerView playHistoryByWeek;

    @NonNull
    public final ImageView ivKnowledgeVip;

    @NonNull
    public final ImageView ivStoryVip;

    @NonNull
    public final ConstraintLayout knowledgeVipLayout;

    /**
     * Only referenced here. The binding sets no adapter or layout manager, so whoever uses it must
     * configure the list.
     */
    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final ConstraintLayout storyVipLayout;

    @NonNull
    public final TextView tvKnowledgeTitle;

    @NonNull
    public final TextView tvKnowledgeVipBtn;

    @NonNull
    public final TextView tvKnowledgeVipDesc;

    @NonNull
    public final TextView tvStoryTitle;

    @NonNull
    public final TextView tvStoryVipBtn;

    @NonNull
    public final TextView tvStoryVipDesc;

    public LayoutUserCenterScrollBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FragmentContainerView playHistoryByWeek, @NonNull ImageView ivKnowledgeVip,
            @NonNull ImageView ivStoryVip, @NonNull ConstraintLayout knowledgeVipLayout,
            @NonNull RecyclerView rvContent, @NonNull ConstraintLayout storyVipLayout,
            @NonNull TextView tvKnowledgeTitle, @NonNull TextView tvKnowledgeVipBtn,
            @NonNull TextView tvKnowledgeVipDesc, @NonNull TextView tvStoryTitle,
            @NonNull TextView tvStoryVipBtn, @NonNull TextView tvStoryVipDesc) {
        this.rootLayout = rootLayout;
        this.playHistoryByWeek = playHistoryByWeek;
        this.ivKnowledgeVip = ivKnowledgeVip;
        this.ivStoryVip = ivStoryVip;
        this.knowledgeVipLayout = knowledgeVipLayout;
        this.rvContent = rvContent;
        this.storyVipLayout = storyVipLayout;
        this.tvKnowledgeTitle = tvKnowledgeTitle;
        this.tvKnowledgeVipBtn = tvKnowledgeVipBtn;
        this.tvKnowledgeVipDesc = tvKnowledgeVipDesc;
        this.tvStoryTitle = tvStoryTitle;
        this.tvStoryVipBtn = tvStoryVipBtn;
        this.tvStoryVipDesc = tvStoryVipDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The only way to build this binding from a view tree. The root must already exist, for
     * example from an enclosing layout, because nothing here inflates it.
     */
    @NonNull
    public static LayoutUserCenterScrollBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so when the block is left early it names the view that
        // was not found.
        int id;
        missingId: {
            id = R.id.frgPlayHistoryByWeek;
            // A null result ends the block immediately. For example, if ivStoryVip and rvContent
            // are both absent, the error names ivStoryVip, because it is checked first.
            FragmentContainerView playHistoryByWeek = ViewBindings.findChildViewById(rootView, id);
            if (playHistoryByWeek == null) {
                break missingId;
            }

            id = R.id.ivKnowledgeVip;
            ImageView ivKnowledgeVip = ViewBindings.findChildViewById(rootView, id);
            if (ivKnowledgeVip == null) {
                break missingId;
            }

            id = R.id.ivStoryVip;
            ImageView ivStoryVip = ViewBindings.findChildViewById(rootView, id);
            if (ivStoryVip == null) {
                break missingId;
            }

            id = R.id.knowledgeVipLayout;
            ConstraintLayout knowledgeVipLayout = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeVipLayout == null) {
                break missingId;
            }

            id = R.id.rvContent;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.storyVipLayout;
            ConstraintLayout storyVipLayout = ViewBindings.findChildViewById(rootView, id);
            if (storyVipLayout == null) {
                break missingId;
            }

            id = R.id.tvKnowledgeTitle;
            TextView tvKnowledgeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvKnowledgeTitle == null) {
                break missingId;
            }

            id = R.id.tvKnowledgeVipBtn;
            TextView tvKnowledgeVipBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvKnowledgeVipBtn == null) {
                break missingId;
            }

            id = R.id.tvKnowledgeVipDesc;
            TextView tvKnowledgeVipDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvKnowledgeVipDesc == null) {
                break missingId;
            }

            id = R.id.tvStoryTitle;
            TextView tvStoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStoryTitle == null) {
                break missingId;
            }

            id = R.id.tvStoryVipBtn;
            TextView tvStoryVipBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvStoryVipBtn == null) {
                break missingId;
            }

            id = R.id.tvStoryVipDesc;
            TextView tvStoryVipDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvStoryVipDesc == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed. The cast fails with ClassCastException
            // if rootView is not a ConstraintLayout.
            return new LayoutUserCenterScrollBinding((ConstraintLayout) rootView, playHistoryByWeek,
                    ivKnowledgeVip, ivStoryVip, knowledgeVipLayout, rvContent, storyVipLayout,
                    tvKnowledgeTitle, tvKnowledgeVipBtn, tvKnowledgeVipDesc, tvStoryTitle,
                    tvStoryVipBtn, tvStoryVipDesc);
        }
        // Turns the numeric ID into its resource name so the exception message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
