/*
 * Wraps the cmt_fragment_thumb_list layout in an object that holds its root ConstraintLayout and
 * four child views: a RecyclerView, a top Space, a SmartRefreshLayout and a MaterialToolbar.
 * Callers either use inflate, which inflates the layout and hands the root to bind, or call bind
 * directly on a root that is already inflated. bind looks up each child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so a binding that has been
 * constructed never holds a null view.
 */
package com.seldatra.ilisten.comment.databinding;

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
import com.seldatra.ilisten.comment.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CmtFragmentThumbListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final Space spcTop;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final MaterialToolbar toolbar;

  public CmtFragmentThumbListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcv, @NonNull Space spcTop, @NonNull SmartRefreshLayout srl,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.rcv = rcv;
    this.spcTop = spcTop;
    this.srl = srl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmtFragmentThumbListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmtFragmentThumbListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, but a non-null parent still supplies layout
    // params. Attaching is left to the check below, which calls addView on parent, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cmt_fragment_thumb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmtFragmentThumbListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so when a lookup fails and breaks out of this block, the code
    // after the block still knows which view was absent.
    missingId: {
      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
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

      // This cast needs the inflated root to be a ConstraintLayout; a root of any other type
      // throws a ClassCastException here.
      return new CmtFragmentThumbListBinding((ConstraintLayout) rootView, rcv, spcTop, srl, toolbar);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so a missing
    // toolbar produces a message ending in id/toolbar rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
