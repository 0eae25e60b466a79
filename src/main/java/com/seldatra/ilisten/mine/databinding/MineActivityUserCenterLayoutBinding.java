/*
 * Binds mine_activity_user_center_layout: a FrameLayout root under which bind finds a content
 * FrameLayout, a FragmentContainerView and an HDrawerLayout. All three are found by searching
 * below the root, so how they nest among each other does not affect binding. inflate always
 * delegates to bind. A successful bind leaves every field non-null. Otherwise the first id not
 * found is named in a NullPointerException, checking in the order contentFrame, drawerContainer,
 * drawerLayout.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.widget.HDrawerLayout;

public final class MineActivityUserCenterLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FragmentContainerView drawerContainer;

  @NonNull
  public final HDrawerLayout drawerLayout;

  public MineActivityUserCenterLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FragmentContainerView drawerContainer,
      @NonNull HDrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerContainer = drawerContainer;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityUserCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityUserCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; otherwise parent only serves to build
    // layout params.
    View root = inflater.inflate(R.layout.mine_activity_user_center_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityUserCenterLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawerContainer;
      FragmentContainerView drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      // drawerLayout is checked last, so a layout lacking both it and contentFrame reports
      // contentFrame.
      id = R.id.drawerLayout;
      HDrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new MineActivityUserCenterLayoutBinding((FrameLayout) rootView, contentFrame,
          drawerContainer, drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
