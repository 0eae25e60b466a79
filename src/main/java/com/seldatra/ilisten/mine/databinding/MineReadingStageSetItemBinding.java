/*
 * Binds the reading-stage setting list item, whose only bound child is the age AppCompatTextView
 * under a ConstraintLayout root. inflate builds R.layout.mine_reading_stage_set_item and delegates
 * to bind.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineReadingStageSetItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ageText;

  public MineReadingStageSetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ageText) {
    this.rootView = rootView;
    this.ageText = ageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineReadingStageSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_reading_stage_set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineReadingStageSetItemBinding bind(@NonNull View rootView) {
    // With a single required view, no labeled block is needed. The lookup fails or succeeds in one
    // step, and the exception names tvAge directly.
    int id = R.id.tvAge;
    AppCompatTextView ageText = ViewBindings.findChildViewById(rootView, id);
    if (ageText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // The root is cast rather than looked up, so a root of another type throws ClassCastException
    // here.
    return new MineReadingStageSetItemBinding((ConstraintLayout) rootView, ageText);
  }
}
