/*
 * Binds the sty_search_fragment_result_list layout, a RelativeLayout root with a RecyclerView and
 * a SmartRefreshLayout, to typed final fields. inflate creates the tree and calls bind, which
 * finds recycler_view and then srl by ID. If either is absent, bind throws NullPointerException
 * carrying that ID's resource name.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StySearchFragmentResultListBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Found under the ID srl, not under a name matching the field.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public StySearchFragmentResultListBinding(
            @NonNull RelativeLayout root,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static StySearchFragmentResultListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup share one error path; id always holds the
        // last ID tried, which is the missing one when control leaves by break.
        missingId:
        {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.srl;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root is cast, not searched; a root that is not a RelativeLayout throws
            // ClassCastException here, after both children were found.
            return new StySearchFragmentResultListBinding((RelativeLayout) rootView, recyclerView,
                    refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StySearchFragmentResultListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StySearchFragmentResultListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params from that parent;
        // addView then attaches it only on request.
        View root = inflater.inflate(R.layout.sty_search_fragment_result_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
