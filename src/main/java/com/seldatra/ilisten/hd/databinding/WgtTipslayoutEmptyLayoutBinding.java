/*
 * Wraps a ConstraintLayout root for the ViewBinding interface; getRoot returns whatever view the
 * public rootView field holds when it is called.
 */
package com.seldatra.ilisten.hd.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WgtTipslayoutEmptyLayoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
