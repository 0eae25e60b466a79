/*
 * Wraps a RelativeLayout root; getRoot returns whatever the public, non-final rootView field
 * currently holds.
 */
package com.seldatra.ilisten.order.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OrderActivityWxentrustLayoutBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
