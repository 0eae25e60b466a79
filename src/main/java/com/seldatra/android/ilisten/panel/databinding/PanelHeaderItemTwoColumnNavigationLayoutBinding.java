/*
 * View binding for a layout whose root is a RecyclerView. inflate builds the view and bind wraps
 * it, exposing the same RecyclerView as both root and list.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.ilisten.panel.R;

public final class PanelHeaderItemTwoColumnNavigationLayoutBinding implements ViewBinding {
    @NonNull
    public final RecyclerView root;

    @NonNull
    public final RecyclerView list;

    public PanelHeaderItemTwoColumnNavigationLayoutBinding(@NonNull RecyclerView root,
                                                            @NonNull RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static PanelHeaderItemTwoColumnNavigationLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Nothing is attached during inflation; the manual addView below needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.panel_header_item_two_column_navigation_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelHeaderItemTwoColumnNavigationLayoutBinding bind(@NonNull View rootView) {
        // A null view is rejected explicitly, with the parameter name as the exception message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done because the list is the root; a root that is not a RecyclerView
        // makes this cast throw ClassCastException.
        RecyclerView list = (RecyclerView) rootView;

        return new PanelHeaderItemTwoColumnNavigationLayoutBinding((RecyclerView) rootView, list);
    }
}
