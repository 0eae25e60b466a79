/*
 * Exposes a ConstraintLayout as the ViewBinding root; getRoot returns whatever is stored in the
 * public, non-final rootView field.
 */
package com.seldatra.ilisten.time.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TimDialogItemNewStartBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
