/*
 * Wraps a ConstraintLayout as a ViewBinding; getRoot returns whatever the public, non-final
 * rootView field currently holds.
 */
package com.seldatra.ilisten.order.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OrdActivityWxContractBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
