/*
 * Binds the cmt_item_thumb_group layout, which consists of a single AppCompatTextView, so rootView
 * and text refer to the same object. bind does no child lookups; it only checks for null and
 * casts.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.comment.R;

public final class CmtItemThumbGroupBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  public CmtItemThumbGroupBinding(@NonNull AppCompatTextView rootView,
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
  public static CmtItemThumbGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cmt_item_thumb_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmtItemThumbGroupBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with the message "rootView", because the
    // @NonNull annotation enforces nothing at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the root is not an AppCompatTextView. text is an
    // alias of the root, not a separate child view.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new CmtItemThumbGroupBinding((AppCompatTextView) rootView, text);
  }
}
