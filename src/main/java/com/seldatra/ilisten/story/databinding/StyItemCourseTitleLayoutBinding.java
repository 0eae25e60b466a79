package com.seldatra.ilisten.story.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A ViewBinding holding no view references; calling getRoot gives null, not a view.
 */
public final class StyItemCourseTitleLayoutBinding implements ViewBinding {
  @NonNull
  @Override
  public final View getRoot() {
    return null;
  }
}
