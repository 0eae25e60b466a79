/*
 * Holds typed references to the views of one chapter row layout, built by inflating that layout or
 * by binding a root that is already inflated. inflate ends in bind, which looks up seven required
 * views by id in a fixed order. The search stops at the first absent view and throws a
 * NullPointerException naming it. The root must be a ConstraintLayout, and it is stored in two
 * fields.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;

/** A view binding class for the layout file R.layout.cos_item_course_chapter_full_screen_video_layout. */
public final class CosItemCourseChapterFullScreenVideoLayoutBinding implements ViewBinding {
  /**
   * The same object as itemLayout; getRoot returns this reference.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout barrier: a helper that positions itself against the views it references and
   * draws nothing.
   */
  @NonNull
  public final Barrier chapterStatusBarrier;

  @NonNull
  public final AppCompatCheckedTextView chapterName;

  @NonNull
  public final TextView chapterStudyCount;

  @NonNull
  public final TextView chapterStudyFinishStatus;

  @NonNull
  public final TextView chapterTime;

  @NonNull
  public final AppCompatImageView loginFreeIcon;

  @NonNull
  public final AppCompatImageView playStatusIcon;

  /**
   * Always the same object as contentLayout, because bind passes the root for both constructor
   * parameters.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * Stores the arguments without checks. The three TextView parameters share a type, so swapping
   * them in a call still compiles but binds the wrong views, and the argument order in bind must
   * match this list.
   */
  public CosItemCourseChapterFullScreenVideoLayoutBinding(
      @NonNull ConstraintLayout contentLayout, @NonNull Barrier chapterStatusBarrier,
      @NonNull AppCompatCheckedTextView chapterName, @NonNull TextView chapterStudyCount,
      @NonNull TextView chapterStudyFinishStatus, @NonNull TextView chapterTime,
      @NonNull AppCompatImageView loginFreeIcon, @NonNull AppCompatImageView playStatusIcon,
      @NonNull ConstraintLayout itemLayout) {
    this.contentLayout = contentLayout;
    this.chapterStatusBarrier = chapterStatusBarrier;
    this.chapterName = chapterName;
    this.chapterStudyCount = chapterStudyCount;
    this.chapterStudyFinishStatus = chapterStudyFinishStatus;
    this.chapterTime = chapterTime;
    this.loginFreeIcon = loginFreeIcon;
    this.playStatusIcon = playStatusIcon;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return contentLayout;
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater never attaches the root
   * itself: the parent only supplies layout params for the root, and addView attaches it before
   * bind runs.
   */
  @NonNull
  public static CosItemCourseChapterFullScreenVideoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cos_item_course_chapter_full_screen_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosItemCourseChapterFullScreenVideoLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    missingId: {
      // The lookups run in this order, and the first absent view ends the search. For example, if
      // chapter_time_tv is absent, the first four lookups succeed and the message names only
      // chapter_time_tv.
      id = R.id.barrierChapterStatusStart;
      Barrier chapterStatusBarrier = ViewBindings.findChildViewById(rootView, id);
      if (chapterStatusBarrier == null) {
        break missingId;
      }

      id = R.id.chapter_name_tv;
      AppCompatCheckedTextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.chapter_study_count_tv;
      TextView chapterStudyCount = ViewBindings.findChildViewById(rootView, id);
      if (chapterStudyCount == null) {
        break missingId;
      }

      id = R.id.chapter_study_finish_status_tv;
      TextView chapterStudyFinishStatus = ViewBindings.findChildViewById(rootView, id);
      if (chapterStudyFinishStatus == null) {
        break missingId;
      }

      id = R.id.chapter_time_tv;
      TextView chapterTime = ViewBindings.findChildViewById(rootView, id);
      if (chapterTime == null) {
        break missingId;
      }

      id = R.id.ivLoginFree;
      AppCompatImageView loginFreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginFreeIcon == null) {
        break missingId;
      }

      id = R.id.play_status_iv;
      AppCompatImageView playStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (playStatusIcon == null) {
        break missingId;
      }

      // The root view doubles as the item layout
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;
      // The root was cast just above without a check, so a root that is not a ConstraintLayout
      // fails there with ClassCastException before this constructor runs.
      return new CosItemCourseChapterFullScreenVideoLayoutBinding(itemLayout,
          chapterStatusBarrier, chapterName, chapterStudyCount, chapterStudyFinishStatus,
          chapterTime, loginFreeIcon, playStatusIcon, itemLayout);
    }
    // Turns the id that was being looked up when the block was left into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
