/*
 * Wraps the activity_auth_list_layout layout in an object that holds its root and three required
 * children as typed fields. Both inflate methods end in bind, and bind can also take a view that
 * was inflated elsewhere. bind looks up each child by id and throws before construction if one is
 * absent, so every instance it returns has all fields set. getRoot returns the root for use as
 * screen content.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.ilisten.mine.R;

public final class ActivityAuthListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout mNaviTabLayout;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final ViewPager2 mViewPager2;

  public ActivityAuthListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout mNaviTabLayout, @NonNull Toolbar mToolbar,
      @NonNull ViewPager2 mViewPager2) {
    this.rootView = rootView;
    this.mNaviTabLayout = mNaviTabLayout;
    this.mToolbar = mToolbar;
    this.mViewPager2 = mViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params. The view is added
    // by hand below, so passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_auth_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthListLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, id still names the child that
      // was not found. If all three children are absent, mNaviTabLayout is reported because it is
      // checked first.
      id = R.id.mNaviTabLayout;
      TabLayout mNaviTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mNaviTabLayout == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.mViewPager2;
      ViewPager2 mViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager2 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityAuthListLayoutBinding((ConstraintLayout) rootView, mNaviTabLayout,
          mToolbar, mViewPager2);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // string that ends in id/mToolbar when the toolbar lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
