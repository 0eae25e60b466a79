/*
 * Bundles a reading-stage layout's views as typed final fields: a ConstraintLayout root, an icon
 * image, a title text and a RecyclerView for the stage list. Callers reach them directly instead
 * of looking them up by id.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class MineLayoutReadingStageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RecyclerView stageList;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Only assigns the four views, so the caller must pass them already inflated. getRoot then
   * returns the rootView given here.
   */
  public MineLayoutReadingStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull RecyclerView stageList,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.stageList = stageList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
