/*
 * Binds one row layout with an action button, an avatar, a head-wear image and a title. Only the
 * three-argument inflate exists, so callers always pass the parent, which may be null, and the
 * attach flag. It inflates and then calls bind, which resolves four children by id and throws with
 * the name of the first one that is missing.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.base.widget.DrawableCenterTextView;
import com.seldatra.ilisten.mine.R;

public final class MineFollowItemFollowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DrawableCenterTextView actionButton;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatImageView headWear;

  @NonNull
  public final AppCompatTextView title;

  public MineFollowItemFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableCenterTextView actionButton, @NonNull ShapeableImageView avatar,
      @NonNull AppCompatImageView headWear, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.headWear = headWear;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFollowItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to create layout params; attachment is done by hand below,
    // so attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.mine_follow_item_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFollowItemFollowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run button, avatar, head wear, then title. A layout lacking both ivHeadWear and
    // txtTitle reports only ivHeadWear, because the block exits at the first null.
    missingId: {
      id = R.id.btnAction;
      DrawableCenterTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivHeadWear;
      AppCompatImageView headWear = ViewBindings.findChildViewById(rootView, id);
      if (headWear == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The views are passed in the constructor's parameter order, and the root must be a
      // ConstraintLayout for the cast to succeed.
      return new MineFollowItemFollowBinding((ConstraintLayout) rootView, actionButton, avatar,
          headWear, title);
    }
    // Converts the numeric id into its readable resource name, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
