/*
 * Binds the item_basic_mode_work layout to typed fields for its ConstraintLayout root, a
 * ShapeableImageView, an ImageView and a TextView. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id and either builds the binding or throws an exception naming
 * the first view it could not find.
 */
package com.seldatra.ilisten.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.hd.R;

public final class ItemBasicModeWorkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView shapeableImage;

  @NonNull
  public final ImageView work;

  @NonNull
  public final TextView workText;

  public ItemBasicModeWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView shapeableImage, @NonNull ImageView work,
      @NonNull TextView workText) {
    this.rootView = rootView;
    this.shapeableImage = shapeableImage;
    this.work = work;
    this.workText = workText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasicModeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attachToParent false, so the parent only supplies layout parameters
    // and the view is attached separately below. Because of that step, parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_basic_mode_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasicModeWorkBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of the labeled block, so later
    // views are never checked. For example, if work is absent, id still holds R.id.work, the
    // exception names it, and work_text is never searched.
    missingId: {
      id = R.id.shapeableImage;
      ShapeableImageView shapeableImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImage == null) {
        break missingId;
      }

      id = R.id.work;
      ImageView work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }

      id = R.id.work_text;
      TextView workText = ViewBindings.findChildViewById(rootView, id);
      if (workText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type raises
      // ClassCastException here, even after all three lookups have succeeded.
      return new ItemBasicModeWorkBinding((ConstraintLayout) rootView, shapeableImage, work,
          workText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
