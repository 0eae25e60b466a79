/*
 * Exposes a ConstraintLayout root through getRoot, which returns the current value of the public,
 * non-final rootView field.
 */
package com.seldatra.ilisten.order.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OrderConfirmCouponItemBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
