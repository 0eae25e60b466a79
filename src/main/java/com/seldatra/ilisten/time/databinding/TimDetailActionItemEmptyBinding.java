/*
 * View binding for tim_detail_action_item_empty, a layout made of a single AppCompatTextView with
 * no child views to find. inflate inflates unattached and adds the root to the parent if asked.
 * bind wraps the root after a null check.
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

public final class TimDetailActionItemEmptyBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public TimDetailActionItemEmptyBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimDetailActionItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tim_detail_action_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDetailActionItemEmptyBinding bind(@NonNull View rootView) {
    // With no child lookup here, this check is the only thing that rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new TimDetailActionItemEmptyBinding((AppCompatTextView) rootView);
  }
}
