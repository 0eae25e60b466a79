/*
 * Binds the views of the sty_search_fragment_result_by_vip layout, a RelativeLayout with a
 * TabLayout and a ViewPager2, to typed fields. The inflate overloads build the tree and pass its
 * root to bind. bind finds the tabs and viewPager children by ID and throws NullPointerException
 * naming the first one missing.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.ilisten.story.R;

public final class StySearchFragmentResultByVipBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Refers to the root view itself; bind casts rootView to RelativeLayout for both root and this
     * field.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public StySearchFragmentResultByVipBinding(
            @NonNull RelativeLayout root,
            @NonNull RelativeLayout container,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.container = container;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static StySearchFragmentResultByVipBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on a break it holds the ID that was not found.
        missingId:
        {
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.tabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new StySearchFragmentResultByVipBinding((RelativeLayout) rootView, container, tabLayout,
                    viewPager);
        }
        // Reached only through a break; the message carries the resource name of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StySearchFragmentResultByVipBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to resolve against, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StySearchFragmentResultByVipBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sty_search_fragment_result_by_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
