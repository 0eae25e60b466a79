/*
 * Inflates the sty_cmm_grid_item layout, or wraps an existing view of it, and holds typed
 * references to its cover image and title. Both inflate overloads end in bind, which checks each
 * required child in turn and throws on the first one that is absent, so a returned instance has
 * every field set.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.content.R;

public final class StyCmmGridItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView itemCover;

  @NonNull
  public final TextView itemTitle;

  public StyCmmGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView itemCover, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemCover = itemCover;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyCmmGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no parent-derived layout params and
    // stays detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyCmmGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params and the explicit
    // addView below does the attaching; attachToParent may only be true when parent is non-null.
    View root = inflater.inflate(R.layout.sty_cmm_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyCmmGridItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Children are checked in field order: if item_cover is found but item_title is not, id still
    // holds R.id.item_title at the break, so the message names item_title.
    missingId: {
      id = R.id.item_cover;
      ShapeableImageView itemCover = ViewBindings.findChildViewById(rootView, id);
      if (itemCover == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root view is a ConstraintLayout.
      return new StyCmmGridItemBinding((ConstraintLayout) rootView, itemCover, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
