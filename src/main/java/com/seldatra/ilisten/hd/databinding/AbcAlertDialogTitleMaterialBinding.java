/*
 * Keeps a LinearLayout root in a public field and returns it from getRoot; nothing here inflates
 * or assigns it.
 */
package com.seldatra.ilisten.hd.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AbcAlertDialogTitleMaterialBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
