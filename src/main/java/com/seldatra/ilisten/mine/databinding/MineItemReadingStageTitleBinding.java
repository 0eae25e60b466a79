/*
 * Treats one AppCompatTextView as a view binding's root; no code here assigns the public rootView,
 * so getRoot returns null until a caller sets it.
 */
package com.seldatra.ilisten.mine.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class MineItemReadingStageTitleBinding implements ViewBinding {
  @NonNull
  public AppCompatTextView rootView;

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

}
