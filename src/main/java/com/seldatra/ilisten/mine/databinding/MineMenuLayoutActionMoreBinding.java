/*
 * Presents an AppCompatImageView as a ViewBinding root; getRoot returns the current value of the
 * public, assignable rootView field.
 */
package com.seldatra.ilisten.mine.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class MineMenuLayoutActionMoreBinding implements ViewBinding {
  @NonNull
  public AppCompatImageView rootView;

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }
}
