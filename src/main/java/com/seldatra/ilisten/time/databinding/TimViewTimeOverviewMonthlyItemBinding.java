/*
 * Gives typed access to the single ShapeableImageView of the tim_view_time_overview_monthly_item
 * layout, whose root is a ConstraintLayout. inflate always delegates to bind. bind looks up
 * ivCover and either returns the holder or throws an exception naming that id.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.time.R;

public final class TimViewTimeOverviewMonthlyItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The image view found under the id ivCover. It is the only child this holder keeps.
   */
  @NonNull
  public final ShapeableImageView ivCover;

  public TimViewTimeOverviewMonthlyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimViewTimeOverviewMonthlyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the item's own root is returned, then attaches it only on request,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.tim_view_time_overview_monthly_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewTimeOverviewMonthlyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With only one lookup, a break here always means ivCover was not found under rootView.
    missingId: {
      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast requires the item root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new TimViewTimeOverviewMonthlyItemBinding((ConstraintLayout) rootView, ivCover);
    }
    // Converts the id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
