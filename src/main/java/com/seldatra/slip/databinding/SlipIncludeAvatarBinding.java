/*
 * Exposes only a root View, which stays null until something assigns it, since nothing here sets
 * it.
 */
package com.seldatra.slip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SlipIncludeAvatarBinding implements ViewBinding {
  @NonNull
  public View root;

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
