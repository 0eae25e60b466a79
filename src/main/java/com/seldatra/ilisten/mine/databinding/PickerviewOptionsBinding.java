/*
 * Holds a LinearLayout root in a public, non-final field that this class never assigns, so getRoot
 * returns whatever a caller stored there.
 */
package com.seldatra.ilisten.mine.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PickerviewOptionsBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
