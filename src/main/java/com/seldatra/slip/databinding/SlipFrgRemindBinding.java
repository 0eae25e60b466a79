/*
 * Binds the slip_frg_remind layout to a ConstraintLayout root with two required AppCompatImageView
 * children, ivRemind and tvRemind. The one-argument inflate builds a detached tree, and the
 * three-argument form attaches on request. Both end in bind, which looks up each child by id in
 * order and throws NullPointerException naming the first one missing.
 */
package com.seldatra.slip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.slip.R;

public final class SlipFrgRemindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRemind;

  /**
   * Although named like a text view, tvRemind is typed and cast as AppCompatImageView, so the
   * layout view with that id must be an image view.
   */
  @NonNull
  public final AppCompatImageView tvRemind;

  public SlipFrgRemindBinding(@NonNull ConstraintLayout rootView,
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
  public static SlipFrgRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container, and false
    // keeps it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlipFrgRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slip_frg_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlipFrgRemindBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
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

      return new SlipFrgRemindBinding((ConstraintLayout) rootView, ivRemind, tvRemind);
    }
    // Reached only through a break, e.g. when ivRemind is found but tvRemind is not, in which case
    // id still holds R.id.tvRemind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
