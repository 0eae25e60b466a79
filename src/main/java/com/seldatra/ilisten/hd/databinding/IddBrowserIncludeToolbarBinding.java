/*
 * getRoot returns the public Toolbar field as is; with no inflate or bind here, the field is
 * assigned from outside.
 */
package com.seldatra.ilisten.hd.databinding;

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
