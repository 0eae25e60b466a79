/*
 * Binds the story_detail_comment_item layout, a ConstraintLayout root with fifteen child views: a
 * Space, two Guidelines, three image views, a plain View, a rating bar, six TextViews and a
 * checked text view. Callers use inflate, with or without a parent. inflate inflates the layout
 * without attaching, attaches it if asked, and passes the root to bind. bind resolves all fifteen
 * children by id in declaration order and builds the binding only when every lookup succeeds. The
 * first absent id stops the process with a NullPointerException that names it.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.comment.R;

public final class StoryDetailCommentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final View commendLine;

  /**
   * Guidelines are looked up and held like any other child, so removing one from the layout makes
   * bind fail even though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final ShapeableImageView ivCommentAvatar;

  @NonNull
  public final ImageView ivCommentAvatarVip;

  @NonNull
  public final AppCompatRatingBar rbCommentStar;

  @NonNull
  public final TextView txtCommendContent;

  @NonNull
  public final TextView txtCommendDepth;

  @NonNull
  public final TextView txtCommendDepthHint;

  @NonNull
  public final TextView txtCommentTime;

  @NonNull
  public final TextView txtCommentTimeMy;

  @NonNull
  public final TextView txtCommentUserName;

  /**
   * bind assigns the view with this id to AppCompatCheckedTextView, so if the layout has a view of
   * an unrelated class under this id, bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatCheckedTextView txtThumb;

  public StoryDetailCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull AppCompatImageView btnMore, @NonNull View commendLine,
      @NonNull Guideline glLeft, @NonNull Guideline glRight,
      @NonNull ShapeableImageView ivCommentAvatar, @NonNull ImageView ivCommentAvatarVip,
      @NonNull AppCompatRatingBar rbCommentStar, @NonNull TextView txtCommendContent,
      @NonNull TextView txtCommendDepth, @NonNull TextView txtCommendDepthHint,
      @NonNull TextView txtCommentTime, @NonNull TextView txtCommentTimeMy,
      @NonNull TextView txtCommentUserName, @NonNull AppCompatCheckedTextView txtThumb) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnMore = btnMore;
    this.commendLine = commendLine;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.ivCommentAvatar = ivCommentAvatar;
    this.ivCommentAvatarVip = ivCommentAvatarVip;
    this.rbCommentStar = rbCommentStar;
    this.txtCommendContent = txtCommendContent;
    this.txtCommendDepth = txtCommendDepth;
    this.txtCommendDepthHint = txtCommendDepthHint;
    this.txtCommentTime = txtCommentTime;
    this.txtCommentTimeMy = txtCommentTimeMy;
    this.txtCommentUserName = txtCommentUserName;
    this.txtThumb = txtThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // In this no-parent form, the root gets no layout params from a parent and stays detached. A
    // caller who adds it to a container later gets that container's default layout params unless
    // it sets its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, but a non-null parent still provides layout
    // params. Attaching is left to the check below, which calls addView on parent, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.story_detail_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryDetailCommentItemBinding bind(@NonNull View rootView) {
    int id;
    // id carries the last id tried out of this block. Each lookup sets id before it searches, so
    // the message after the block always matches the view that failed.
    missingId: {
      id = R.id.bottomSpace;
      // Lookups run in field order and the first null ends the search, so a layout missing several
      // views reports only the earliest one in this order.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btnMore;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.commendLine;
      View commendLine = ViewBindings.findChildViewById(rootView, id);
      if (commendLine == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.ivCommentAvatar;
      ShapeableImageView ivCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentAvatar == null) {
        break missingId;
      }

      id = R.id.ivCommentAvatarVip;
      ImageView ivCommentAvatarVip = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentAvatarVip == null) {
        break missingId;
      }

      id = R.id.rbCommentStar;
      AppCompatRatingBar rbCommentStar = ViewBindings.findChildViewById(rootView, id);
      if (rbCommentStar == null) {
        break missingId;
      }

      id = R.id.txtCommendContent;
      TextView txtCommendContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCommendContent == null) {
        break missingId;
      }

      id = R.id.txtCommendDepth;
      TextView txtCommendDepth = ViewBindings.findChildViewById(rootView, id);
      if (txtCommendDepth == null) {
        break missingId;
      }

      id = R.id.txtCommendDepthHint;
      TextView txtCommendDepthHint = ViewBindings.findChildViewById(rootView, id);
      if (txtCommendDepthHint == null) {
        break missingId;
      }

      id = R.id.txtCommentTime;
      TextView txtCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentTime == null) {
        break missingId;
      }

      id = R.id.txtCommentTimeMy;
      // For example, if txtCommentTimeMy is absent, twelve views have already been found; the
      // break leaves id at R.id.txtCommentTimeMy, and those twelve views are dropped.
      TextView txtCommentTimeMy = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentTimeMy == null) {
        break missingId;
      }

      id = R.id.txtCommentUserName;
      TextView txtCommentUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentUserName == null) {
        break missingId;
      }

      id = R.id.txtThumb;
      AppCompatCheckedTextView txtThumb = ViewBindings.findChildViewById(rootView, id);
      if (txtThumb == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast; it is never searched by id, only
      // its children are.
      return new StoryDetailCommentItemBinding((ConstraintLayout) rootView, bottomSpace, btnMore,
          commendLine, glLeft, glRight, ivCommentAvatar, ivCommentAvatarVip, rbCommentStar,
          txtCommendContent, txtCommendDepth, txtCommendDepthHint, txtCommentTime, txtCommentTimeMy,
          txtCommentUserName, txtThumb);
    }
    // getResourceName gives the id in "package:type/entry" form, so the message names the view
    // rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
