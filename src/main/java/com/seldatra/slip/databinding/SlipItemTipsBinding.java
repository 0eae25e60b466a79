/*
 * Binds the slip_item_tips layout, whose root is itself a single AppCompatTextView, so no child
 * lookup is needed. bind casts the given view directly and stores it twice, as root and as text.
 */
package com.seldatra.slip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.slip.R;

public final class SlipItemTipsBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView root;

  @NonNull
  public final AppCompatTextView text;

  public SlipItemTipsBinding(@NonNull AppCompatTextView root, @NonNull AppCompatTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static SlipItemTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slip_item_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlipItemTipsBinding bind(@NonNull View rootView) {
    // A null rootView would pass both casts without error and end up in the NonNull fields. This
    // check stops it first with a named NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView text = (AppCompatTextView) rootView;

    // root and text are the same view object, so a change made through one shows through the
    // other.
    return new SlipItemTipsBinding((AppCompatTextView) rootView, text);
  }
}
