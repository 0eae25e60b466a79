/*
 * Binds the user avatar screen: a background view and a cover image inside a ConstraintLayout
 * root. It has a one-argument inflate for use without a parent, which forwards to the
 * three-argument form with null and false. That form builds R.layout.mine_user_avatar_activity and
 * passes the root to bind, which requires both children.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineUserAvatarActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final AppCompatImageView coverImage;

  public MineUserAvatarActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull AppCompatImageView coverImage) {
    this.rootView = rootView;
    this.background = background;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineUserAvatarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false with the null parent is required here, because attaching would call addView on
    // null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineUserAvatarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_user_avatar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineUserAvatarActivityBinding bind(@NonNull View rootView) {
    int id;
    // bg is checked before ivCover. If both are missing, only bg is reported, since the first
    // break ends the lookups.
    missingId: {
      id = R.id.bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // background stays a plain View, so only View methods are available on it without a cast.
      return new MineUserAvatarActivityBinding((ConstraintLayout) rootView, background,
          coverImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
