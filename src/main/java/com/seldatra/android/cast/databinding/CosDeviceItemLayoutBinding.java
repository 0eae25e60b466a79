/*
 * Holds a TextView in the public, mutable rootView field, and getRoot returns that field.
 */
package com.seldatra.android.cast.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CosDeviceItemLayoutBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
