/*
 * Wraps a single text view as a view binding: bind casts the given view to AppCompatTextView,
 * throwing ClassCastException for any other type, and stores that one view as both rootText and
 * secondaryText.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class MineViewShutUpBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootText;

  @NonNull
  public final AppCompatTextView secondaryText;

  public MineViewShutUpBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView secondaryText) {
    this.rootText = rootView;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootText;
  }

  @NonNull
  public static MineViewShutUpBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and end up stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView secondaryText = (AppCompatTextView) rootView;
    return new MineViewShutUpBinding(secondaryText, secondaryText);
  }
}
