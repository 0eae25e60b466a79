/*
 * Binds a video start overlay: a ConstraintLayout root holding a start button image and a cover
 * image. inflate expands the layout resource and passes the root to bind. bind finds the button,
 * then the cover, by id. It returns the binding when both are present, or throws with the resource
 * name of the first one missing.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;

public final class VideoStartLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnStart;

  @NonNull
  public final AppCompatImageView ivCover;

  public VideoStartLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnStart, @NonNull AppCompatImageView ivCover) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent's layout params without attaching; addView performs the attach and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_start_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoStartLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // id holds the id being looked up, so after a break it names the failed view. For example,
    // with btnStart present but ivCover absent, the exception names ivCover.
    missingId: {
      id = R.id.btnStart;
      AppCompatImageView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both children resolve, so a root of another type
      // throws ClassCastException here.
      return new VideoStartLayoutBinding((ConstraintLayout) rootView, btnStart, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
