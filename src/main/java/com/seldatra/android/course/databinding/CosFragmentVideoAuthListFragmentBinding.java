/*
 * Inflates the video auth list fragment layout and binds a RecyclerView (id rcvList) and a
 * SmartRefreshLayout (id srl) under a LinearLayout root. Both inflate overloads reach bind, which
 * fails with NullPointerException naming the first missing id.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CosFragmentVideoAuthListFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public CosFragmentVideoAuthListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosFragmentVideoAuthListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates an unattached view; with no parent, no layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosFragmentVideoAuthListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation, so the inflated root, not parent, is what reaches bind.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cos_fragment_video_auth_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosFragmentVideoAuthListFragmentBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id that was not found.
    int id;
    // The list is checked before the refresh layout, so when both are absent the message names
    // rcvList.
    missingId: {
      id = R.id.rcvList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type raises ClassCastException.
      return new CosFragmentVideoAuthListFragmentBinding((LinearLayout) rootView, list,
          refreshLayout);
    }
    // Builds the message from the resource name of id, so when only the refresh layout is missing
    // the name ends in id/srl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
