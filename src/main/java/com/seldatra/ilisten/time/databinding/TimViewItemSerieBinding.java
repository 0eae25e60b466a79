/*
 * Wraps the tim_view_item_serie layout, whose root is itself a single AppCompatTextView, so there
 * are no children to look up.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.time.R;

public final class TimViewItemSerieBinding implements ViewBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView rootView;

  public TimViewItemSerieBinding(@NonNull androidx.appcompat.widget.AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimViewItemSerieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the text view itself is returned, then attaches it only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tim_view_item_serie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewItemSerieBinding bind(@NonNull View rootView) {
    // The explicit check, despite @NonNull, makes a null argument fail here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an AppCompatTextView.
    return new TimViewItemSerieBinding((androidx.appcompat.widget.AppCompatTextView) rootView);
  }
}
