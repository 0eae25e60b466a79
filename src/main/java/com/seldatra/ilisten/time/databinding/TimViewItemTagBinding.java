/*
 * Wraps the tim_view_item_tag layout, whose root is a lone AppCompatTextView, so the root is the
 * only reference kept.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.time.R;

public final class TimViewItemTagBinding implements ViewBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView rootView;

  public TimViewItemTagBinding(@NonNull androidx.appcompat.widget.AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimViewItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the text view, not parent. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tim_view_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewItemTagBinding bind(@NonNull View rootView) {
    // Even though the parameter is @NonNull, a null argument is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException when the root is not an AppCompatTextView.
    return new TimViewItemTagBinding((androidx.appcompat.widget.AppCompatTextView) rootView);
  }
}
