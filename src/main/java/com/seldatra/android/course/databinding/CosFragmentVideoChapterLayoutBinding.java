/*
 * Inflates the video chapter layout and binds fourteen required children under a ConstraintLayout
 * root. They include a Barrier, image and text views, a ProgressBar, a RecyclerView of chapters
 * and a plain View for video. Every reference is final and set once in the constructor, so a
 * binding keeps pointing at the views it was built with. Both inflate overloads lead to bind. bind
 * looks each child up in constructor order and throws NullPointerException naming the first absent
 * id.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;

public final class CosFragmentVideoChapterLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A constraint helper that is looked up like the others, so bind fails without it even though it
   * draws nothing.
   */
  @NonNull
  public final Barrier brr;

  @NonNull
  public final ConstraintLayout clUpdateCount;

  @NonNull
  public final AppCompatImageView ivPlayRecorded;

  @NonNull
  public final AppCompatImageView ivUpdateCountArrow;

  @NonNull
  public final RecyclerView mCosDetailChaptersRv;

  @NonNull
  public final ConstraintLayout playRecorded;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout syllabusHeadCl;

  @NonNull
  public final AppCompatTextView tvPlayRecorded;

  @NonNull
  public final AppCompatTextView tvStudyProgress;

  @NonNull
  public final AppCompatTextView tvStudyProgressPrefix;

  @NonNull
  public final AppCompatTextView tvUpdateCount;

  @NonNull
  public final ConstraintLayout videoConstraintlayout;

  /**
   * Typed only as View, so any view with R.id.video_view binds here whatever its subclass.
   */
  @NonNull
  public final View videoView;

  /**
   * Takes views that have already been found and does no lookup or null check itself, so a caller
   * other than bind must supply all fifteen references.
   */
  public CosFragmentVideoChapterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brr, @NonNull ConstraintLayout clUpdateCount,
      @NonNull AppCompatImageView ivPlayRecorded, @NonNull AppCompatImageView ivUpdateCountArrow,
      @NonNull RecyclerView mCosDetailChaptersRv, @NonNull ConstraintLayout playRecorded,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout syllabusHeadCl,
      @NonNull AppCompatTextView tvPlayRecorded, @NonNull AppCompatTextView tvStudyProgress,
      @NonNull AppCompatTextView tvStudyProgressPrefix, @NonNull AppCompatTextView tvUpdateCount,
      @NonNull ConstraintLayout videoConstraintlayout, @NonNull View videoView) {
    this.rootView = rootView;
    this.brr = brr;
    this.clUpdateCount = clUpdateCount;
    this.ivPlayRecorded = ivPlayRecorded;
    this.ivUpdateCountArrow = ivUpdateCountArrow;
    this.mCosDetailChaptersRv = mCosDetailChaptersRv;
    this.playRecorded = playRecorded;
    this.progressBar = progressBar;
    this.syllabusHeadCl = syllabusHeadCl;
    this.tvPlayRecorded = tvPlayRecorded;
    this.tvStudyProgress = tvStudyProgress;
    this.tvStudyProgressPrefix = tvStudyProgressPrefix;
    this.tvUpdateCount = tvUpdateCount;
    this.videoConstraintlayout = videoConstraintlayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosFragmentVideoChapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, unattached inflation, delegating to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosFragmentVideoChapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps root as the inflated layout. If attachToParent
    // is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cos_fragment_video_chapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosFragmentVideoChapterLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id that was not found.
    int id;
    // Fourteen lookups follow in field order. id is overwritten before each one, so at a break it
    // names exactly the child that failed.
    missingId: {
      id = R.id.brr;
      Barrier brr = ViewBindings.findChildViewById(rootView, id);
      if (brr == null) {
        break missingId;
      }

      id = R.id.clUpdateCount;
      ConstraintLayout clUpdateCount = ViewBindings.findChildViewById(rootView, id);
      if (clUpdateCount == null) {
        break missingId;
      }

      id = R.id.ivPlayRecorded;
      AppCompatImageView ivPlayRecorded = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayRecorded == null) {
        break missingId;
      }

      id = R.id.ivUpdateCountArrow;
      AppCompatImageView ivUpdateCountArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateCountArrow == null) {
        break missingId;
      }

      id = R.id.mCosDetailChaptersRv;
      RecyclerView mCosDetailChaptersRv = ViewBindings.findChildViewById(rootView, id);
      if (mCosDetailChaptersRv == null) {
        break missingId;
      }

      id = R.id.playRecorded;
      ConstraintLayout playRecorded = ViewBindings.findChildViewById(rootView, id);
      if (playRecorded == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.syllabusHeadCl;
      ConstraintLayout syllabusHeadCl = ViewBindings.findChildViewById(rootView, id);
      if (syllabusHeadCl == null) {
        break missingId;
      }

      id = R.id.tvPlayRecorded;
      AppCompatTextView tvPlayRecorded = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayRecorded == null) {
        break missingId;
      }

      id = R.id.tvStudyProgress;
      AppCompatTextView tvStudyProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyProgress == null) {
        break missingId;
      }

      id = R.id.tvStudyProgressPrefix;
      AppCompatTextView tvStudyProgressPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyProgressPrefix == null) {
        break missingId;
      }

      id = R.id.tvUpdateCount;
      AppCompatTextView tvUpdateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCount == null) {
        break missingId;
      }

      // The snake_case ids map to camelCase fields: video_constraintlayout to
      // videoConstraintlayout, and video_view to videoView.
      id = R.id.video_constraintlayout;
      ConstraintLayout videoConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (videoConstraintlayout == null) {
        break missingId;
      }

      id = R.id.video_view;
      View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all fourteen children are found; the cast throws ClassCastException for
      // a root that is not a ConstraintLayout.
      return new CosFragmentVideoChapterLayoutBinding((ConstraintLayout) rootView, brr,
          clUpdateCount, ivPlayRecorded, ivUpdateCountArrow, mCosDetailChaptersRv, playRecorded,
          progressBar, syllabusHeadCl, tvPlayRecorded, tvStudyProgress, tvStudyProgressPrefix,
          tvUpdateCount, videoConstraintlayout, videoView);
    }
    // For example, if only tvUpdateCount is missing, the eleven earlier lookups pass and the
    // message ends with id/tvUpdateCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
