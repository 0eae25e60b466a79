/*
 * Binds the story_include_detail_bigdata_precent layout, a ProgressBar and a TextView under a
 * ConstraintLayout root, so callers can set both views of one ratio row. Both inflate overloads
 * end in bind, which requires both children before building the binding.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.content.R;

public final class StoryIncludeDetailBigdataPrecentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar prbRatio;

  @NonNull
  public final TextView txtRatio;

  public StoryIncludeDetailBigdataPrecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar prbRatio, @NonNull TextView txtRatio) {
    this.rootView = rootView;
    this.prbRatio = prbRatio;
    this.txtRatio = txtRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryIncludeDetailBigdataPrecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent, so the root has no layout parameters until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryIncludeDetailBigdataPrecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from the parent
    // without adding it. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.story_include_detail_bigdata_precent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryIncludeDetailBigdataPrecentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // prbRatio is looked up before txtRatio, so if both are absent the exception names prbRatio.
      id = R.id.prbRatio;
      ProgressBar prbRatio = ViewBindings.findChildViewById(rootView, id);
      if (prbRatio == null) {
        break missingId;
      }

      id = R.id.txtRatio;
      TextView txtRatio = ViewBindings.findChildViewById(rootView, id);
      if (txtRatio == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new StoryIncludeDetailBigdataPrecentBinding((ConstraintLayout) rootView, prbRatio,
          txtRatio);
    }
    // The resource name, for example one ending in id/txtRatio, tells which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
