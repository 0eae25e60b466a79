/*
 * Satisfies ViewBinding with a LinearLayout root; getRoot returns the current value of the public
 * rootView field.
 */
package com.seldatra.ilisten.story.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchHotkeyLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
