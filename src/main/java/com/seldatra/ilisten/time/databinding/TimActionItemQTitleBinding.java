/*
 * View binding for tim_action_item_q_title, a layout that is a single text view with no children
 * to look up. bind checks for null and casts the root, and the same view serves as both rootView
 * and titleText.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.time.R;

public final class TimActionItemQTitleBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView titleText;

  public TimActionItemQTitleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimActionItemQTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by addView only when requested, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.tim_action_item_q_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimActionItemQTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child search: titleText is the root itself, so a root that isn't an
    // AppCompatTextView throws ClassCastException here.
    AppCompatTextView titleText = (AppCompatTextView) rootView;

    return new TimActionItemQTitleBinding((AppCompatTextView) rootView, titleText);
  }
}
