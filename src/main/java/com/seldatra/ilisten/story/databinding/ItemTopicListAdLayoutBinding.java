/*
 * Satisfies ViewBinding with an ADBannerView root; getRoot returns the current value of the public
 * rootView field.
 */
package com.seldatra.ilisten.story.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.ad.view.ADBannerView;

public final class ItemTopicListAdLayoutBinding implements ViewBinding {
  @NonNull
  public ADBannerView rootView;

  @Override
  @NonNull
  public ADBannerView getRoot() {
    return rootView;
  }
}
