/*
 * Binds the views of the sty_search_fragment_result_by_type layout to typed public fields: a
 * CoordinatorLayout holding an app bar, a collapsing toolbar, a tab strip and a ViewPager2. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each required
 * child by ID and throws on the first one that is absent. bind can also be called directly on a
 * tree inflated elsewhere. Every field is final and is set once by the constructor.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.seldatra.ilisten.story.R;

public final class StySearchFragmentResultByTypeBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * This is the same object as root: bind casts rootView itself to CoordinatorLayout for this
     * field instead of searching for a child.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public StySearchFragmentResultByTypeBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppBarLayout appBarLayout,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull TabLayout tabLayout,
            @NonNull CollapsingToolbarLayout toolbarLayout,
            @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.tabLayout = tabLayout;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static StySearchFragmentResultByTypeBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before searching, so a break out of this block leaves id
        // naming the first missing view; the lookups run in the order appbar_layout, tabs,
        // toolbar_layout, viewPager.
        missingId:
        {
            id = R.id.appbar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.tabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new StySearchFragmentResultByTypeBinding((CoordinatorLayout) rootView, appBarLayout,
                    coordinatorLayout, tabLayout, toolbarLayout, viewPager);
        }
        // getResourceName turns the numeric ID into its full name for the message, for example
        // package:id/tabs when the tab strip is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StySearchFragmentResultByTypeBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StySearchFragmentResultByTypeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply the layout
        // params; attaching, when asked, is a separate addView call, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.sty_search_fragment_result_by_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
