/*
 * Wraps a ConstraintLayout root for an item layout; getRoot returns whatever view callers have
 * stored in the public rootView field.
 */
package com.seldatra.ilisten.mine.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemUserSelTagLayoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
