/*
 * Holds typed references to the tab layout, toolbar and pager in the user-info screen layout, so
 * callers need no id lookups. Both inflate overloads end in bind, which can also wrap a view that
 * is already inflated. bind finds each child by id, stops at the first one that is missing, and
 * passes all three views to the constructor.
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

public final class MineActivityUserinfoLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout naviTabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  public MineActivityUserinfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout naviTabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.naviTabLayout = naviTabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityUserinfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityUserinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The add happens below only on request, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.mine_activity_userinfo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityUserinfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order: tab layout, toolbar, then pager. id is set before each lookup,
    // so after a break it holds the first missing id; if only the pager is absent, the exception
    // names R.id.mViewPager2.
    missingId: {
      id = R.id.mNaviTabLayout;
      TabLayout naviTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (naviTabLayout == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mViewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root fails
      // here with a ClassCastException.
      return new MineActivityUserinfoLayoutBinding((ConstraintLayout) rootView, naviTabLayout,
          toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
