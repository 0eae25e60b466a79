/*
 * Holds a ConstraintLayout root in a public mutable field, and getRoot returns it unchanged. With
 * no bind or inflate here, it stays null until a caller assigns it.
 */
package com.seldatra.ilisten.base.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WgtLayoutDialogAlertBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
