/*
 * Exposes a ConstraintLayout as a binding root. getRoot returns the public rootView field, and
 * nothing here assigns it a value.
 */
package com.seldatra.android.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CosLayoutVideoBtnBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
