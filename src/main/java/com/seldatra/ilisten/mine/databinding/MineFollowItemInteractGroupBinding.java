/*
 * Binds a layout whose root is itself a text view, so no child lookup is needed. bind casts the
 * given view and stores it twice, as the root and as text.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.mine.R;

public final class MineFollowItemInteractGroupBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  public MineFollowItemInteractGroupBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFollowItemInteractGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_follow_item_interact_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFollowItemInteractGroupBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, a null view is rejected up front, with an exception whose message
    // is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and rootView end up as the same object; a root that is not an AppCompatTextView throws
    // ClassCastException here.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new MineFollowItemInteractGroupBinding((AppCompatTextView) rootView, text);
  }
}
