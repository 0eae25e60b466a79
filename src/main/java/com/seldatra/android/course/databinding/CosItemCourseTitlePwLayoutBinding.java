/*
 * Exposes a ConstraintLayout as a binding root. No constructor sets rootView, so getRoot returns
 * null until a caller assigns the public field.
 */
package com.seldatra.android.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CosItemCourseTitlePwLayoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
