/*
 * Wraps a single ConstraintLayout held in a public field; getRoot returns whatever that field
 * holds when it is called.
 */
package com.seldatra.ilisten.mine.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MineContentSelPopItemBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
