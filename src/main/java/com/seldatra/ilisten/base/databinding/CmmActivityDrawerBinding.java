/*
 * View binding for the cmm_activity_drawer layout. inflate parses the layout, then bind finds the
 * content frame, drawer container, HDrawerLayout and detail FragmentContainerView by id under a
 * FrameLayout root, and fails fast if any of them is absent. The resulting object only holds these
 * view references for the caller.
 */
package com.seldatra.ilisten.base.databinding;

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

import com.seldatra.ilisten.base.R;
import com.seldatra.ilisten.widget.HDrawerLayout;

public final class CmmActivityDrawerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout drawerContainer;

  @NonNull
  public final HDrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView frgDetail;

  public CmmActivityDrawerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout drawerContainer, @NonNull HDrawerLayout drawerLayout,
      @NonNull FragmentContainerView frgDetail) {
    this.root = rootView;
    this.contentFrame = contentFrame;
    this.drawerContainer = drawerContainer;
    this.drawerLayout = drawerLayout;
    this.frgDetail = frgDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CmmActivityDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmmActivityDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params; attaching
    // happens by hand below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cmm_activity_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmmActivityDrawerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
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

      id = R.id.drawerLayout;
      HDrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.frgDetail;
      FragmentContainerView frgDetail = ViewBindings.findChildViewById(rootView, id);
      if (frgDetail == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new CmmActivityDrawerBinding((FrameLayout) rootView, contentFrame, drawerContainer,
          drawerLayout, frgDetail);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // drawerLayout is missing, the message names R.id.drawerLayout, even though the two earlier
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
