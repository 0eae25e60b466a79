/*
 * Holds the views of a chapter title row: a ConstraintLayout root with a title text, a guideline
 * and a fold icon. inflate builds the view tree from the layout resource and hands it to bind.
 * bind looks up each child by id in a fixed order. It either returns the filled binding or throws,
 * naming the first id it could not find.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;

public final class CosItemCourseTitleLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView chapterTitleTv;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivFold;

  public CosItemCourseTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView chapterTitleTv, @NonNull Guideline guideline,
      @NonNull ImageView ivFold) {
    this.rootView = rootView;
    this.chapterTitleTv = chapterTitleTv;
    this.guideline = guideline;
    this.ivFold = ivFold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosItemCourseTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // attaching it. The addView call below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cos_item_course_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosItemCourseTitleLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // id is overwritten before every lookup, so after a break it names the view that failed. For
    // example, if the title is found but the guideline is not, the exception carries the
    // guideline's resource name and ivFold is never looked up.
    missingId: {
      id = R.id.chapter_title_tv;
      AppCompatTextView chapterTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivFold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      return new CosItemCourseTitleLayoutBinding((ConstraintLayout) rootView, chapterTitleTv,
          guideline, ivFold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
