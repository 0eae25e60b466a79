/*
 * Binds the horizontal video group layout, which has a ConstraintLayout root holding a TabLayout
 * with id tab_layout. Both inflate overloads end in bind. The one-argument form passes a null
 * parent and false, so the view stays detached. bind finds the tab view by id and throws
 * NullPointerException naming the resource when it is absent.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.android.story.biz.R;

public final class StyRecmModuleItemGroupHorizontalVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    public StyRecmModuleItemGroupHorizontalVideoBinding(@NonNull ConstraintLayout rootLayout, @NonNull TabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StyRecmModuleItemGroupHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Null with false is the only safe pairing for this overload, because passing true would
        // call addView on a null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StyRecmModuleItemGroupHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout-parameter purposes only; attaching is done explicitly
        // below, so the view bind receives is always the inflated root.
        View root = inflater.inflate(R.layout.sty_recm_module_item_group_horizontal_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyRecmModuleItemGroupHorizontalVideoBinding bind(@NonNull View rootView) {
        // Reports the id of the first required view that is missing.
        int id;
        // id is set before the lookup, so breaking out carries it to the error path. With a single
        // lookup, the id named in a failure is always tab_layout.
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                return new StyRecmModuleItemGroupHorizontalVideoBinding((ConstraintLayout) rootView, tabLayout);
            }
            break missingId;
        }
        // getResourceName turns the integer id into its package:type/entry form, which gives the
        // exception message a readable view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
