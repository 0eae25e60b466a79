/*
 * Binds the recycler item layout, whose root is a NestedScrollableHost wrapping a RecyclerView.
 * inflate creates the view unattached, optionally adds it to the parent, and passes it to bind.
 * bind finds the list under module_recyclerview and throws NullPointerException naming that id if
 * it is absent. getRoot returns the host, not the list.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.story.biz.R;
import com.seldatra.ilisten.story.ui.view.NestedScrollableHost;

public final class StyRecmModuleItemRecyclerBinding implements ViewBinding {
    @NonNull
    public final NestedScrollableHost rootHost;

    @NonNull
    public final RecyclerView moduleRecycler;

    public StyRecmModuleItemRecyclerBinding(@NonNull NestedScrollableHost rootHost, @NonNull RecyclerView moduleRecycler) {
        this.rootHost = rootHost;
        this.moduleRecycler = moduleRecycler;
    }

    @NonNull
    @Override
    public NestedScrollableHost getRoot() {
        return rootHost;
    }

    @NonNull
    public static StyRecmModuleItemRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The explicit addView below replaces the inflater's own attaching, so bind always
        // receives the host view produced by the layout.
        View root = inflater.inflate(R.layout.sty_recm_module_item_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemRecyclerBinding bind(@NonNull View rootView) {
        // Reports the id of the first required view that is missing.
        int id;
        missingId : {
            // The lookup id is module_recyclerview even though the field is moduleRecycler, so
            // renaming the view in the layout requires changing this constant.
            id = R.id.module_recyclerview;
            RecyclerView moduleRecycler = ViewBindings.findChildViewById(rootView, id);
            if (moduleRecycler == null) {
                break missingId;
            }

            // The root is cast to NestedScrollableHost, so this layout must keep that class at its
            // root or binding fails with ClassCastException.
            return new StyRecmModuleItemRecyclerBinding((NestedScrollableHost) rootView, moduleRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
