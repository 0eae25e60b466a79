/*
 * Satisfies ViewBinding with a WeightRoundImageView as the root; getRoot returns the current value
 * of the public, non-final rootView field.
 */
package com.seldatra.ilisten.story.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.widget.view.WeightRoundImageView;

public final class ItemSearchRecommendLayoutBinding implements ViewBinding {
  @NonNull
  public WeightRoundImageView rootView;

  @Override
  @NonNull
  public WeightRoundImageView getRoot() {
    return rootView;
  }
}
