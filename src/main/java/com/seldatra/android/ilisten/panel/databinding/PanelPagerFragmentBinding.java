/*
 * Inflating the tabbed panel layout hands its root to bind, which finds tabContainer, tabLayout,
 * tabPlaceHolder and viewPager in that order. It keeps them with the root in final fields. Binding
 * an existing view skips inflation and goes straight to bind. The first child that cannot be found
 * stops binding with a NullPointerException naming its resource.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.android.ilisten.panel.R;

/**
 * Binding for the tabbed panel: a ConstraintLayout root holding the tab bar container
 * (tabContainer, with tabLayout and the tabPlaceHolder fragment slot) above the pages (viewPager).
 */
public final class PanelPagerFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout tabContainer;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FragmentContainerView tabPlaceHolder;

    @NonNull
    public final ViewPager2 viewPager;

    public PanelPagerFragmentBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout tabContainer,
                                     @NonNull TabLayout tabLayout, @NonNull FragmentContainerView tabPlaceHolder,
                                     @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.tabPlaceHolder = tabPlaceHolder;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PanelPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params;
        // the view is added by hand only when attachToParent is set.
        View root = inflater.inflate(R.layout.panel_pager_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelPagerFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so after a break it names the view that failed. If
        // tabContainer and tabLayout are found but tabPlaceHolder is not, the message reports
        // tabPlaceHolder, and viewPager is never looked up.
        missingId: {
            id = R.id.tabContainer;
            FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tabPlaceHolder;
            FragmentContainerView tabPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (tabPlaceHolder == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new PanelPagerFragmentBinding((ConstraintLayout) rootView, tabContainer, tabLayout,
                    tabPlaceHolder, viewPager);
        }
        // getResourceName turns the id into its full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
