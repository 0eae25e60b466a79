/*
 * Binds the user interaction item: a ConstraintLayout root that holds a LinearLayout, a
 * ShapeableImageView and a text view, reached through final fields. inflate inflates without
 * attaching, attaches on request, and then calls bind. bind looks the children up in the order
 * llInteract, mAvatarIv, txtNum and builds the holder; the first one that is absent ends the
 * lookups and throws with its resource name.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.time.R;

public final class TimTimeItemUserInteractBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llInteract;

  @NonNull
  public final ShapeableImageView mAvatarIv;

  @NonNull
  public final AppCompatTextView txtNum;

  public TimTimeItemUserInteractBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llInteract, @NonNull ShapeableImageView mAvatarIv,
      @NonNull AppCompatTextView txtNum) {
    this.rootView = rootView;
    this.llInteract = llInteract;
    this.mAvatarIv = mAvatarIv;
    this.txtNum = txtNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimTimeItemUserInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater create layout params for it, even though attaching is
    // left to addView below.
    View root = inflater.inflate(R.layout.tim_time_item_user_interact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimTimeItemUserInteractBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.llInteract;
      LinearLayout llInteract = ViewBindings.findChildViewById(rootView, id);
      if (llInteract == null) {
        break missingId;
      }

      // This runs only after llInteract was found. If mAvatarIv is then absent, id holds
      // R.id.mAvatarIv at the break, the error names that resource, and txtNum is never searched.
      id = R.id.mAvatarIv;
      ShapeableImageView mAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (mAvatarIv == null) {
        break missingId;
      }

      id = R.id.txtNum;
      AppCompatTextView txtNum = ViewBindings.findChildViewById(rootView, id);
      if (txtNum == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given root is not a ConstraintLayout,
      // even after all three children matched.
      return new TimTimeItemUserInteractBinding((ConstraintLayout) rootView, llInteract, mAvatarIv,
          txtNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
