/*
 * Satisfies ViewBinding with a ConstraintLayout root; getRoot simply returns the public,
 * reassignable rootView field.
 */
package com.seldatra.ilisten.story.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchHistoryLayoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
