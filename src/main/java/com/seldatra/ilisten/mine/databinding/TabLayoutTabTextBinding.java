/*
 * Uses a single TextView as the binding root; getRoot returns the public textView field, which
 * this class never assigns itself.
 */
package com.seldatra.ilisten.mine.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabLayoutTabTextBinding implements ViewBinding {
  @NonNull
  public TextView textView;

  @Override
  @NonNull
  public TextView getRoot() {
    return textView;
  }
}
