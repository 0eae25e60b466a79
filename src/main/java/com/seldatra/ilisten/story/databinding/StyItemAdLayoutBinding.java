/*
 * Exposes an ADBannerView held in a mutable public field as the binding's root, returned as-is by
 * getRoot.
 */
package com.seldatra.ilisten.story.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.ad.view.ADBannerView;

public final class StyItemAdLayoutBinding implements ViewBinding {
  @NonNull
  public ADBannerView rootView;

  @Override
  @NonNull
  public ADBannerView getRoot() {
    return rootView;
  }
}
