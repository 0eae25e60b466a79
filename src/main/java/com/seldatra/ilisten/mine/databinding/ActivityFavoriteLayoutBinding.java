/*
 * Wraps the activity_favorite_layout layout, whose root is a FrameLayout, in an object with seven
 * required children as typed fields, among them the drawer, tab and pager views. Both inflate
 * methods end in bind, which looks up each child by id below the root and throws before
 * construction if any is absent, so a returned instance never has a null field. The checks run in
 * the order contentFrame, drawerContainer, drawerLayout, mNaviTabLayout, mToolbar, mViewPager2,
 * tabLayoutArea. That order decides which id an error names when several are absent.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.widget.DisInterceptNestedScrollView;
import com.seldatra.ilisten.widget.HDrawerLayout;

public final class ActivityFavoriteLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout drawerContainer;

  @NonNull
  public final HDrawerLayout drawerLayout;

  @NonNull
  public final TabLayout mNaviTabLayout;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final ViewPager2 mViewPager2;

  @NonNull
  public final DisInterceptNestedScrollView tabLayoutArea;

  /**
   * Keeps whatever views it is handed; only bind checks that each one was found.
   */
  public ActivityFavoriteLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ConstraintLayout drawerContainer,
      @NonNull HDrawerLayout drawerLayout, @NonNull TabLayout mNaviTabLayout,
      @NonNull Toolbar mToolbar, @NonNull ViewPager2 mViewPager2,
      @NonNull DisInterceptNestedScrollView tabLayoutArea) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerContainer = drawerContainer;
    this.drawerLayout = drawerLayout;
    this.mNaviTabLayout = mNaviTabLayout;
    this.mToolbar = mToolbar;
    this.mViewPager2 = mViewPager2;
    this.tabLayoutArea = tabLayoutArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root stays detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params. The
    // explicit addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_favorite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // id is written before every lookup so that the code after the block can name the missing
      // child. For example, if only tabLayoutArea is absent, the first six checks pass and the
      // message names tabLayoutArea.
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawerContainer;
      ConstraintLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      // A custom drawer type; the lookup succeeds only if the view carrying this id is an
      // HDrawerLayout, since the result is assigned to that type.
      HDrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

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

      id = R.id.tabLayoutArea;
      DisInterceptNestedScrollView tabLayoutArea = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutArea == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityFavoriteLayoutBinding((FrameLayout) rootView, contentFrame,
          drawerContainer, drawerLayout, mNaviTabLayout, mToolbar, mViewPager2, tabLayoutArea);
    }
    // Reached only through a break. The message holds a package:type/entry name, for example one
    // ending in id/contentFrame when the first check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
