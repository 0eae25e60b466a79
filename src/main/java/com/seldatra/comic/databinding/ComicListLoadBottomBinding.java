/*
 * Exposes a single public, non-final TextView field as the binding root; with no inflate or bind
 * here, getRoot returns whatever was last assigned to rootView.
 */
package com.seldatra.comic.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ComicListLoadBottomBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
