/*
 * Holds a ConstraintLayout in the public, mutable rootView field, and getRoot returns whatever
 * that field currently holds.
 */
package com.seldatra.android.browser.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IddBrowserWebviewActivityBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
