/*
 * Binds a row layout with an avatar, a background image, a head-wear image and two text lines.
 * inflate inflates the layout and calls bind. bind resolves the five children by id in declaration
 * order and builds the binding only if every one is found; otherwise it throws with the first
 * missing id.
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

public final class MineFollowItemInteractBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView headWear;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  public MineFollowItemInteractBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull AppCompatImageView background,
      @NonNull AppCompatImageView headWear, @NonNull AppCompatTextView subTitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.headWear = headWear;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFollowItemInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // manual addView then runs only when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.mine_follow_item_interact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFollowItemInteractBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Because id is overwritten before each lookup, its value at the break identifies exactly
    // which view failed. For example, if ivAvatar and ivBg are found but ivHeadWear is not, id
    // stays R.id.ivHeadWear and txtSubTitle and txtTitle are never searched.
    missingId: {
      id = R.id.ivAvatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivHeadWear;
      AppCompatImageView headWear = ViewBindings.findChildViewById(rootView, id);
      if (headWear == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // background and headWear share a type, so their argument order must follow the
      // constructor's parameters or the fields would be swapped without any compile error.
      return new MineFollowItemInteractBinding((ConstraintLayout) rootView, avatar, background,
          headWear, subTitle, title);
    }
    // The missing id is resolved to its resource name for the exception text; this line is reached
    // only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
