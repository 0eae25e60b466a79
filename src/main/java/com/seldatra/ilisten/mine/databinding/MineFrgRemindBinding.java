/*
 * Binds the remind layout, whose root holds two image views found by id. inflate creates the tree
 * and hands it to bind, which looks up ivRemind and then tvRemind and throws a
 * NullPointerException naming the first one missing.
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
import com.seldatra.ilisten.mine.R;

public final class MineFrgRemindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRemind;

  @NonNull
  public final AppCompatImageView tvRemind;

  public MineFrgRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRemind, @NonNull AppCompatImageView tvRemind) {
    this.rootView = rootView;
    this.ivRemind = ivRemind;
    this.tvRemind = tvRemind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFrgRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFrgRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is decided below.
    View root = inflater.inflate(R.layout.mine_frg_remind, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFrgRemindBinding bind(@NonNull View rootView) {
    int id;
    // If ivRemind is missing, binding stops there and tvRemind is never searched; id still names
    // ivRemind for the message.
    missingId: {
      id = R.id.ivRemind;
      AppCompatImageView ivRemind = ViewBindings.findChildViewById(rootView, id);
      if (ivRemind == null) {
        break missingId;
      }

      id = R.id.tvRemind;
      AppCompatImageView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new MineFrgRemindBinding((ConstraintLayout) rootView, ivRemind, tvRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
