/*
 * Binds the conversation list layout: a root ConstraintLayout with an inner ConstraintLayout, a
 * RecyclerView, a top Space, a SmartRefreshLayout and a toolbar. Either inflate overload ends by
 * passing the new tree from R.layout.slip_frg_conv_list to bind. bind finds the five children in
 * order and returns a binding only when all are present.
 */
package com.seldatra.slip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldatra.slip.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SlipFrgConvListBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  /**
   * The inner layout looked up by the id mConstraintLayout; the root is held separately in root.
   */
  @NonNull
  public final ConstraintLayout mConstraintLayout;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final Space spcTop;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final MaterialToolbar toolbar;

  public SlipFrgConvListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout root,
      @NonNull ConstraintLayout mConstraintLayout, @NonNull RecyclerView rcvList,
      @NonNull Space spcTop, @NonNull SmartRefreshLayout srl, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.mConstraintLayout = mConstraintLayout;
    this.rcvList = rcvList;
    this.spcTop = spcTop;
    this.srl = srl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SlipFrgConvListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the caller to place
    // getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlipFrgConvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slip_frg_conv_list, parent, false);
    // When this is true, parent must not be null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlipFrgConvListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed. For
    // example, a missing srl leaves id equal to R.id.srl after mConstraintLayout, rcvList and
    // spcTop were found.
    missingId: {
      id = R.id.mConstraintLayout;
      ConstraintLayout mConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (mConstraintLayout == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.spc_top;
      Space spcTop = ViewBindings.findChildViewById(rootView, id);
      if (spcTop == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new SlipFrgConvListBinding((ConstraintLayout) rootView, mConstraintLayout, rcvList,
          spcTop, srl, toolbar);
    }
    // The failed id's resource name becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
