/*
 * getRoot returns whatever FrameLayout is currently held in the public, mutable rootView field;
 * nothing here assigns it.
 */
package com.seldatra.slip.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SlipMenuActionIconBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
