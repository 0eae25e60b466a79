/*
 * Binds the conversation fragment layout: a root ConstraintLayout holding a wrapper layout, avatar
 * and headwear images, a RecyclerView list, a SlipEditView, a top Space, a SmartRefreshLayout, a
 * toolbar and a title text. The one-argument inflate delegates to the three-argument form with no
 * parent. That form inflates R.layout.slip_frg_conv and passes the tree to bind. bind fetches the
 * nine children in a fixed order and builds the binding only if every lookup succeeds; otherwise
 * it throws, naming the first missing id.
 */
package com.seldatra.slip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.slip.R;
import com.seldatra.slip.view.SlipEditView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SlipFrgConvBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clWrap;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivHeadWear;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SlipEditView slipEdit;

  @NonNull
  public final Space spcTop;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView txtTitle;

  public SlipFrgConvBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout root,
      @NonNull ConstraintLayout clWrap, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivHeadWear, @NonNull RecyclerView rcvList,
      @NonNull SlipEditView slipEdit, @NonNull Space spcTop, @NonNull SmartRefreshLayout srl,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView txtTitle) {
    this.root = root;
    this.clWrap = clWrap;
    this.ivAvatar = ivAvatar;
    this.ivHeadWear = ivHeadWear;
    this.rcvList = rcvList;
    this.slipEdit = slipEdit;
    this.spcTop = spcTop;
    this.srl = srl;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SlipFrgConvBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the inflated root gets no layout params from a
    // parent and is not added anywhere. The caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlipFrgConvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so the inflater never adds the view. When attachToParent
    // is true, addView below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.slip_frg_conv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlipFrgConvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookup order decides which id is reported when several views are missing. If both ivAvatar
    // and toolbar are absent, the message names ivAvatar because its check runs first.
    missingId: {
      id = R.id.clWrap;
      ConstraintLayout clWrap = ViewBindings.findChildViewById(rootView, id);
      if (clWrap == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivHeadWear;
      AppCompatImageView ivHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadWear == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.slipEdit;
      SlipEditView slipEdit = ViewBindings.findChildViewById(rootView, id);
      if (slipEdit == null) {
        break missingId;
      }

      // The field spcTop is bound from the id spc_top.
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

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All nine children are non-null here. The root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout root is another type.
      return new SlipFrgConvBinding((ConstraintLayout) rootView, clWrap, ivAvatar, ivHeadWear,
          rcvList, slipEdit, spcTop, srl, toolbar, txtTitle);
    }
    // getResourceName yields the full name of the failed id for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
