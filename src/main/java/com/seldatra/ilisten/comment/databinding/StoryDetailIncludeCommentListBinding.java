/*
 * Binds the included comment-list area: bind takes a view that is already in the hierarchy,
 * fetches seven required child views by id in a fixed order, and keeps them together with the
 * ConstraintLayout root. There is no inflate method, so the view must already be inflated, for
 * instance as part of the detail fragment layout whose binding calls bind on it. The first missing
 * id stops the lookup and is reported in a NullPointerException.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.comment.R;

public final class StoryDetailIncludeCommentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once; which
   * views those are is set by the layout.
   */
  @NonNull
  public final Group commentWarningGroup;

  @NonNull
  public final AppCompatImageView commentEditIcon;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final AppCompatTextView areaTitle;

  @NonNull
  public final AppCompatTextView warningText;

  @NonNull
  public final AppCompatImageView warningLineLeft;

  @NonNull
  public final AppCompatImageView warningLineRight;

  public StoryDetailIncludeCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group commentWarningGroup, @NonNull AppCompatImageView commentEditIcon,
      @NonNull RecyclerView commentList, @NonNull AppCompatTextView areaTitle,
      @NonNull AppCompatTextView warningText, @NonNull AppCompatImageView warningLineLeft,
      @NonNull AppCompatImageView warningLineRight) {
    this.rootView = rootView;
    this.commentWarningGroup = commentWarningGroup;
    this.commentEditIcon = commentEditIcon;
    this.commentList = commentList;
    this.areaTitle = areaTitle;
    this.warningText = warningText;
    this.warningLineLeft = warningLineLeft;
    this.warningLineRight = warningLineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDetailIncludeCommentListBinding bind(@NonNull View rootView) {
    // Reused for each lookup, so the error path below reports whichever id was being searched when
    // the break happened.
    int id;
    // A labelled block: every break skips the return and falls through to the exception code after
    // the block.
    missingId: {
      id = R.id.grpCommentWarning;
      Group commentWarningGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentWarningGroup == null) {
        break missingId;
      }

      id = R.id.ivCommentEdit;
      AppCompatImageView commentEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentEditIcon == null) {
        break missingId;
      }

      id = R.id.rvCommentList;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.txtCommentAreaTitle;
      AppCompatTextView areaTitle = ViewBindings.findChildViewById(rootView, id);
      if (areaTitle == null) {
        break missingId;
      }

      id = R.id.txtCommentWarning;
      AppCompatTextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.viewCommentWarningLineLeft;
      AppCompatImageView warningLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (warningLineLeft == null) {
        break missingId;
      }

      id = R.id.viewCommentWarningLineRight;
      AppCompatImageView warningLineRight = ViewBindings.findChildViewById(rootView, id);
      if (warningLineRight == null) {
        break missingId;
      }

      // Casting rootView requires the bound view to be a ConstraintLayout; the lookups above only
      // search its descendants, not rootView itself.
      return new StoryDetailIncludeCommentListBinding((ConstraintLayout) rootView,
          commentWarningGroup, commentEditIcon, commentList, areaTitle, warningText,
          warningLineLeft, warningLineRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if rvCommentList is absent, the two earlier lookups succeed, id is left at
    // R.id.rvCommentList, and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
