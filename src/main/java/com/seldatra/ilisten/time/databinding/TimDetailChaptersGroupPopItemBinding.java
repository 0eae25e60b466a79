/*
 * Binding whose root is set only by assigning the public, non-final rootView. getRoot returns that
 * value, which is null until assigned.
 */
package com.seldatra.ilisten.time.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TimDetailChaptersGroupPopItemBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
