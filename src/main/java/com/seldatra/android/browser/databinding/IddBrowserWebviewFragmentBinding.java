/*
 * Holds a FrameLayout in the public, mutable rootView field, and getRoot returns whatever that
 * field currently holds.
 */
package com.seldatra.android.browser.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IddBrowserWebviewFragmentBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
