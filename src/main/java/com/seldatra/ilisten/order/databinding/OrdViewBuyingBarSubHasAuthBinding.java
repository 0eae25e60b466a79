/*
 * Binds an inflated ConstraintLayout that holds two text views, txtAuthLeft and txtAuthRight. Only
 * bind is offered, so the caller must pass in the root. bind casts the root, finds both children
 * in order and throws with the first missing id's resource name if either is absent. The layout
 * field is the root itself under a second name.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.order.R;

public final class OrdViewBuyingBarSubHasAuthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView txtAuthLeft;

  @NonNull
  public final AppCompatTextView txtAuthRight;

  public OrdViewBuyingBarSubHasAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatTextView txtAuthLeft,
      @NonNull AppCompatTextView txtAuthRight) {
    this.rootView = rootView;
    this.layout = layout;
    this.txtAuthLeft = txtAuthLeft;
    this.txtAuthRight = txtAuthRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdViewBuyingBarSubHasAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs first, so a root of another type fails with ClassCastException before the
      // two children are looked up.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // If both views are missing, the message names txtAuthLeft, because it is checked first.
      id = R.id.txtAuthLeft;
      AppCompatTextView txtAuthLeft = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthLeft == null) {
        break missingId;
      }

      id = R.id.txtAuthRight;
      AppCompatTextView txtAuthRight = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthRight == null) {
        break missingId;
      }

      return new OrdViewBuyingBarSubHasAuthBinding((ConstraintLayout) rootView, layout,
          txtAuthLeft, txtAuthRight);
    }
    // Turns the id left by the break into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
