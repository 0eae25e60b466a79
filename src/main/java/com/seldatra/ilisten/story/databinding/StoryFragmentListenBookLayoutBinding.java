/*
 * Holds a LinearLayoutCompat root with no inflate or bind; getRoot returns whatever was assigned
 * to the mutable rootView field.
 */
package com.seldatra.ilisten.story.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class StoryFragmentListenBookLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
