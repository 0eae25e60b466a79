/*
 * Exposes a ConstraintLayout root through ViewBinding; getRoot returns whatever the public,
 * non-final rootView field holds.
 */
package com.seldatra.ilisten.story.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchAudioListLayoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
