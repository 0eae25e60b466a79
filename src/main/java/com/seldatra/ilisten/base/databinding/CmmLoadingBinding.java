/*
 * Binds an already inflated loading view. bind finds the progress view, the txt_msg TextView and
 * the vi_bg background view under a ConstraintLayout root, in that order, and throws
 * NullPointerException naming the first one missing. There is no inflate method, so the caller
 * must supply the view.
 */
package com.seldatra.ilisten.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.base.R;

public final class CmmLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View progress;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final View viBg;

  public CmmLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View progress, @NonNull TextView txtMsg, @NonNull View viBg) {
    this.rootView = rootView;
    this.progress = progress;
    this.txtMsg = txtMsg;
    this.viBg = viBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmmLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.progress;
      // Typed as a plain View, so a view of any class with this id satisfies the lookup.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.vi_bg;
      View viBg = ViewBindings.findChildViewById(rootView, id);
      if (viBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CmmLoadingBinding((ConstraintLayout) rootView, progress, txtMsg, viBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
