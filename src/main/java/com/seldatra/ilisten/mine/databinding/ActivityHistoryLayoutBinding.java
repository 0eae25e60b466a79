/*
 * Wraps activity_history_layout in an object whose fields are its ConstraintLayout root plus a
 * TabLayout, a Toolbar and a ViewPager2. The inflate overloads feed bind, and bind throws unless
 * all three children are found, so an instance never carries a null field.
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

public final class ActivityHistoryLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout mNaviTabLayout;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final ViewPager2 mViewPager2;

  /**
   * Stores the views unchecked; the null checks live in bind.
   */
  public ActivityHistoryLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only lends layout params.
    // attachToParent true therefore requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Setting id ahead of each lookup keeps the failing id available after the break. With
      // mToolbar and mViewPager2 both absent, mToolbar is named because it is checked earlier.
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

      // All three lookups passed; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityHistoryLayoutBinding((ConstraintLayout) rootView, mNaviTabLayout, mToolbar,
          mViewPager2);
    }
    // Converts the stored id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
