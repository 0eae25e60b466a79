/*
 * Inflating the panel page layout hands its root to bind, which finds refreshLayout and then
 * recyclerView by id and keeps them with the FrameLayout root in final fields. Binding an existing
 * view goes straight to bind. The first missing child stops it with an exception naming that id.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seldatra.android.ilisten.panel.R;

/**
 * Binding for one panel page: a FrameLayout root holding a refresh layout (refreshLayout) around
 * the module list (recyclerView).
 */
public final class PanelPagerFragmentItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public PanelPagerFragmentItemBinding(@NonNull FrameLayout root,
                                         @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PanelPagerFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelPagerFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params;
        // the view is added by hand only when attachToParent is set.
        View root = inflater.inflate(R.layout.panel_pager_fragment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelPagerFragmentItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break id names the missing view:
        // with refreshLayout found and recyclerView absent, the message reports recyclerView.
        missingId: {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout, or it throws.
            return new PanelPagerFragmentItemBinding((FrameLayout) rootView, refreshLayout, recyclerView);
        }
        // getResourceName gives the id's full package:type/name form, so the message says which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
