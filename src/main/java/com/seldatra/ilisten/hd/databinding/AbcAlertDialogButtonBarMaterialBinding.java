/*
 * Exposes a ScrollView root through getRoot from a public mutable field, which no code here
 * inflates or assigns.
 */
package com.seldatra.ilisten.hd.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AbcAlertDialogButtonBarMaterialBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
