/*
 * Uses a single ImageView as the binding root; getRoot returns the public iconImage field, which
 * this class never assigns itself.
 */
package com.seldatra.ilisten.mine.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabLayoutTabIconBinding implements ViewBinding {
  @NonNull
  public ImageView iconImage;

  @Override
  @NonNull
  public ImageView getRoot() {
    return iconImage;
  }
}
