/*
 * Exposes a single public, non-final ConstraintLayout field as the binding root; with no inflate
 * or bind here, getRoot returns whatever was last assigned to rootLayout.
 */
package com.seldatra.comic.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ComicListLoadRightBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
