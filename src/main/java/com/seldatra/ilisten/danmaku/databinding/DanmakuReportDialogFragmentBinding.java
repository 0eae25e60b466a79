/*
 * Only carries a ConstraintLayout root in a public mutable field; getRoot returns whatever value
 * that field holds.
 */
package com.seldatra.ilisten.danmaku.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DanmakuReportDialogFragmentBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
