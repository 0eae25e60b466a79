/*
 * Binds a layout whose root is itself the cover ShapeableImageView. rootView and cover are
 * therefore the same object, and bind performs no child lookups. inflate creates the view detached
 * and can then add it to the parent before binding.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.story.biz.R;

public final class StyRecmHeaderItemCardLayoutBinding implements ViewBinding {
  @NonNull
  public final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView cover;

  public StyRecmHeaderItemCardLayoutBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static StyRecmHeaderItemCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sty_recm_header_item_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyRecmHeaderItemCardLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast unchanged and produce a binding holding
    // nulls. The check makes it fail at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ShapeableImageView.
    ShapeableImageView cover = (ShapeableImageView) rootView;

    return new StyRecmHeaderItemCardLayoutBinding((ShapeableImageView) rootView, cover);
  }
}
