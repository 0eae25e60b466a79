/*
 * Binds the tim_fragment_index layout: its root, which is also exposed as container, and seven
 * required views including a TabLayout and a ViewPager2. A caller either inflates, which creates
 * the tree and passes its root to bind, or calls bind on an existing tree. bind looks the views up
 * in a fixed order and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first absent ID. The fields are final, so a binding always
 * refers to the tree given to bind.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.ilisten.time.R;

public final class TimFragmentIndexBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnAdd;

    /**
     * Same object as rootView, since bind assigns both from the view it receives.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTab;

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coord;

    @NonNull
    public final Guideline gdlMid;

    @NonNull
    public final FragmentContainerView rightArea;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Assigns the references without checks; only bind verifies that the views exist.
     */
    public TimFragmentIndexBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnAdd,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout container,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout clTab,
            @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coord,
            @NonNull Guideline gdlMid, @NonNull FragmentContainerView rightArea,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.container = container;
        this.clTab = clTab;
        this.coord = coord;
        this.gdlMid = gdlMid;
        this.rightArea = rightArea;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimFragmentIndexBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimFragmentIndexBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, while parent still
        // supplies its layout params. addView below needs a non-null parent when attachToParent is
        // true.
        android.view.View root = inflater.inflate(R.layout.tim_fragment_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimFragmentIndexBinding bind(@NonNull android.view.View rootView) {
                // id is set before each lookup, so when one returns null and control leaves the
                // missingId block, id names that view. For example, if btnAdd through gdl_mid are
                // found but right_area is not, the message ends with right_area and tabLayout is
                // never looked up.
                int id;
                missingId: {
            id = R.id.btnAdd;
            AppCompatImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd != null) {
                // container is not looked up. It is rootView cast to ConstraintLayout, so a root
                // of another type throws ClassCastException here, before clTab is checked.
                androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

                id = R.id.clTab;
                androidx.constraintlayout.widget.ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
                if (clTab != null) {
                    id = R.id.coord;
                    androidx.coordinatorlayout.widget.CoordinatorLayout coord = ViewBindings.findChildViewById(rootView, id);
                    if (coord != null) {
                        // The IDs gdl_mid, right_area and viewpager fill the fields gdlMid,
                        // rightArea and viewPager; error messages use the ID spelling, not the
                        // field name.
                        id = R.id.gdl_mid;
                        Guideline gdlMid = ViewBindings.findChildViewById(rootView, id);
                        if (gdlMid != null) {
                            id = R.id.right_area;
                            FragmentContainerView rightArea = ViewBindings.findChildViewById(rootView, id);
                            if (rightArea != null) {
                                id = R.id.tabLayout;
                                TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                                if (tabLayout != null) {
                                    id = R.id.viewpager;
                                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                                    if (viewPager != null) {
                                        return new TimFragmentIndexBinding((ConstraintLayout) rootView, btnAdd,
                                                container, clTab, coord, gdlMid, rightArea, tabLayout, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
                }
        // Reached only after a failed lookup. getResourceName yields a package:id/name string,
        // such as one ending in id/tabLayout when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
