/*
 * Binds the rank module layout: a ConstraintLayout root with a RecyclerView list, a "more" text
 * view and a title. The one-argument inflate yields a detached view, and the three-argument one
 * adds the view to a parent when asked; both end in bind. bind looks up rank_list, rank_more and
 * rank_title in that order and throws NullPointerException naming the first one missing.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.story.biz.R;

public final class StyRecmModuleItemRankBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView rankList;

    @NonNull
    public final AppCompatTextView rankMore;

    @NonNull
    public final TextView rankTitle;

    public StyRecmModuleItemRankBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rankList, @NonNull AppCompatTextView rankMore, @NonNull TextView rankTitle) {
        this.rootLayout = rootLayout;
        this.rankList = rankList;
        this.rankMore = rankMore;
        this.rankTitle = rankTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StyRecmModuleItemRankBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no container from which to build layout parameters
        // for the root's layout attributes, so the caller must attach and size the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StyRecmModuleItemRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sty_recm_module_item_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemRankBinding bind(@NonNull View rootView) {
        // Reports the id of the first required view that is missing.
        int id;
        // Example: if rank_more and rank_title are both absent, id holds rank_more when the break
        // happens, so only that name appears in the message.
        missingId : {
            id = R.id.rank_list;
            RecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
            if (rankList == null) {
                break missingId;
            }

            id = R.id.rank_more;
            // findChildViewById takes its return type from the variable, so a view of another
            // class under this id fails with ClassCastException instead of reaching the null
            // check.
            AppCompatTextView rankMore = ViewBindings.findChildViewById(rootView, id);
            if (rankMore == null) {
                break missingId;
            }

            id = R.id.rank_title;
            TextView rankTitle = ViewBindings.findChildViewById(rootView, id);
            if (rankTitle == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The root cast is the last check, and
            // it throws ClassCastException for a root of any other class.
            return new StyRecmModuleItemRankBinding((ConstraintLayout) rootView, rankList, rankMore, rankTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
