/*
 * Exposes a ConstraintLayout through the ViewBinding interface; getRoot simply hands back the
 * current value of the mutable rootView field.
 */
package com.seldatra.ilisten.hd.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WgtTipslayoutErrorLayoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
