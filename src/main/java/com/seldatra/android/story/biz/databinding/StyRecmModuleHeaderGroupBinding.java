/*
 * View binding that only carries a public, reassignable ConstraintLayout root, returned as-is by
 * getRoot; it has no inflate or bind method.
 */
package com.seldatra.android.story.biz.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StyRecmModuleHeaderGroupBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
