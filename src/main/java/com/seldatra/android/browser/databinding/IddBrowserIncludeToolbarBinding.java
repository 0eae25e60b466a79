/*
 * Holds a Toolbar in the public, mutable rootView field, and getRoot returns whatever that field
 * currently holds.
 */
package com.seldatra.android.browser.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class IddBrowserIncludeToolbarBinding implements ViewBinding {
  @NonNull
  public Toolbar rootView;

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

}
