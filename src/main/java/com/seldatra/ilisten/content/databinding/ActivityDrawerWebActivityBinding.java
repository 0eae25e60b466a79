/*
 * Gives typed, ready-made access to the views of the drawer web-page layout. The two inflate
 * overloads inflate that layout and pass its root to bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up each required child by id in a fixed order. If every child is
 * found it returns a binding whose fields are all non-null; otherwise it throws for the first id
 * it could not find. The drawer layout is not looked up by id but is the root itself, so rootView
 * and drawerLayout refer to one object.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.content.R;
import com.seldatra.ilisten.widget.HDrawerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDrawerWebActivityBinding implements ViewBinding {
  @NonNull
  public final HDrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout drawerContainer;

  /**
   * Same object as rootView: bind gets it by casting the root, not through an id lookup.
   */
  @NonNull
  public final HDrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView h5FragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityDrawerWebActivityBinding(@NonNull HDrawerLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ConstraintLayout drawerContainer,
      @NonNull HDrawerLayout drawerLayout, @NonNull FragmentContainerView h5FragmentContainer,
      @NonNull ProgressBar progressBar, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerContainer = drawerContainer;
    this.drawerLayout = drawerLayout;
    this.h5FragmentContainer = h5FragmentContainer;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public HDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawerWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawerWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach left false lets the inflater build the root's layout params from
    // that parent while deferring the add. When attachToParent is true, parent must be non-null
    // for the add below.
    View root = inflater.inflate(R.layout.activity_drawer_web_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawerWebActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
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

      // Any root that is not an HDrawerLayout fails here with a ClassCastException, before the
      // frgH5 lookup, rather than with the missing-view error.
      HDrawerLayout drawerLayout = (HDrawerLayout) rootView;

      id = R.id.frgH5;
      FragmentContainerView h5FragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (h5FragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityDrawerWebActivityBinding((HDrawerLayout) rootView, contentFrame,
          drawerContainer, drawerLayout, h5FragmentContainer, progressBar, refreshLayout);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, a
    // layout lacking srl passes the first four checks and the message names srl's full resource
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
