/*
 * Binds one row layout, slip_item_black_list, to typed views: an action button, an avatar image, a
 * head-wear image and a title text inside a ConstraintLayout root. inflate creates the row
 * detached, optionally adds it to the given parent, and passes the root to bind. bind looks the
 * four views up in a fixed order and fails on the first one absent.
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
import com.seldatra.ilisten.mine.R;

public final class SlipItemBlackListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView actionButton;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final AppCompatImageView headWearImage;

  @NonNull
  public final AppCompatTextView titleText;

  public SlipItemBlackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionButton, @NonNull ShapeableImageView avatarImage,
      @NonNull AppCompatImageView headWearImage, @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootView;
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    this.headWearImage = headWearImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SlipItemBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params without adding the
    // view. It is added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.slip_item_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlipItemBlackListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in the order btnAction, ivAvatar, ivHeadWear, txtTitle; a null from any of them
    // breaks out here with id still set to it.
    missingId: {
      id = R.id.btnAction;
      AppCompatImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivHeadWear;
      AppCompatImageView headWearImage = ViewBindings.findChildViewById(rootView, id);
      if (headWearImage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout throws ClassCastException even
      // after all four children are found.
      return new SlipItemBlackListBinding((ConstraintLayout) rootView, actionButton, avatarImage,
          headWearImage, titleText);
    }
    // Example: a row without ivHeadWear leaves id at R.id.ivHeadWear, txtTitle is never searched,
    // and the exception names ivHeadWear's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
