/*
 * Wraps a DrawableCenterTextView as a ViewBinding root; getRoot returns whatever view the public,
 * non-final rootView field holds when called.
 */
package com.seldatra.ilisten.mine.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.base.widget.DrawableCenterTextView;

public final class MineMenuLayoutActionFollowBinding implements ViewBinding {
  @NonNull
  public DrawableCenterTextView rootView;

  @Override
  @NonNull
  public DrawableCenterTextView getRoot() {
    return rootView;
  }
}
