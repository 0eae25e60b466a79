/*
 * Binds the views of fragment_pocket_content_layout: a ConstraintLayout root holding a
 * RecyclerView and a SmartRefreshLayout. Callers inflate the layout through either inflate
 * overload, and both end in bind, or they pass an already-inflated view straight to bind. bind
 * checks each required child in a fixed order and stops at the first one it cannot find, throwing
 * with that child's resource name. Any binding it returns therefore has all three fields non-null.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPocketContentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mContentRv;

  @NonNull
  public final SmartRefreshLayout mSmartRefresh;

  public FragmentPocketContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mContentRv, @NonNull SmartRefreshLayout mSmartRefresh) {
    this.rootView = rootView;
    this.mContentRv = mContentRv;
    this.mSmartRefresh = mSmartRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPocketContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPocketContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build fitting layout params and
    // attaching is done by hand below. parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_pocket_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPocketContentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the child that was not
    // found; with both children absent the message names mContentRv.
    missingId: {
      id = R.id.mContentRv;
      RecyclerView mContentRv = ViewBindings.findChildViewById(rootView, id);
      if (mContentRv == null) {
        break missingId;
      }

      id = R.id.mSmartRefresh;
      SmartRefreshLayout mSmartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentPocketContentLayoutBinding((ConstraintLayout) rootView, mContentRv,
          mSmartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
