/*
 * getRoot returns the public AlertDialogLayout field unchanged; the class offers no inflate or
 * bind, so the field is set externally.
 */
package com.seldatra.ilisten.hd.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AlertDialogLayout;
import androidx.viewbinding.ViewBinding;

public final class AbcAlertDialogMaterialBinding implements ViewBinding {
  @NonNull
  public AlertDialogLayout rootView;

  @Override
  @NonNull
  public AlertDialogLayout getRoot() {
    return rootView;
  }
}
