/*
 * Exposes a TextView as a binding root. getRoot returns the public rootView field, which stays
 * null until assigned.
 */
package com.seldatra.android.course.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CosItemTabBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
