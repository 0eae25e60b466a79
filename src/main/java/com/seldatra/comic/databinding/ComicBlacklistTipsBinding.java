/*
 * Wraps one public, assignable ConstraintLayout root returned by getRoot, with no inflation or
 * view lookup of its own.
 */
package com.seldatra.comic.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ComicBlacklistTipsBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
