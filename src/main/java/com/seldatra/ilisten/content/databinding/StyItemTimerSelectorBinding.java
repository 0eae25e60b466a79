/*
 * Wraps the sty_item_timer_selector layout, whose root is itself the text view, so both fields
 * reference the same AppCompatTextView object. There is no single-argument inflate; callers pass a
 * parent or null.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.content.R;

public final class StyItemTimerSelectorBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  public StyItemTimerSelectorBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StyItemTimerSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attachToParent may only be
    // true with a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.sty_item_timer_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyItemTimerSelectorBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would pass the casts below
    // and yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new StyItemTimerSelectorBinding((AppCompatTextView) rootView, textView);
  }
}
