/*
 * Wraps a TextView root for an item layout; getRoot returns whatever view callers stored in the
 * public rootView field.
 */
package com.seldatra.ilisten.mine.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHeadTitleLayoutBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
