/*
 * Binds an option item whose whole layout is a single AppCompatCheckedTextView, so bind performs
 * no child lookups and uses the root as the text view.
 */
package com.seldatra.slip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.slip.R;

public final class SlipItemSlipOptionBinding implements ViewBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckedTextView root;

  /**
   * The same object as root; bind passes the one cast view for both fields.
   */
  @NonNull
  public final AppCompatCheckedTextView text;

  public SlipItemSlipOptionBinding(@NonNull androidx.appcompat.widget.AppCompatCheckedTextView root,
      @NonNull AppCompatCheckedTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.AppCompatCheckedTextView getRoot() {
    return root;
  }

  @NonNull
  public static SlipItemSlipOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView runs only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.slip_item_slip_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlipItemSlipOptionBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an AppCompatCheckedTextView.
    androidx.appcompat.widget.AppCompatCheckedTextView text = (androidx.appcompat.widget.AppCompatCheckedTextView) rootView;

    return new SlipItemSlipOptionBinding((androidx.appcompat.widget.AppCompatCheckedTextView) rootView, text);
  }
}
