/*
 * Binds one comment reply row: it inflates the story_detail_comment_item_reply layout, or takes a
 * view that is already inflated, then looks up nine required child views by id and keeps them in
 * final fields. inflate always delegates to bind, so both paths use the same lookups and the same
 * failure rule. bind resolves the views in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that id. A returned binding therefore never
 * holds a null view.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.comment.R;

public final class StoryDetailCommentItemReplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.commentReplyLine, whereas commentReplyDivider below is filled from the
   * separate R.id.comment_reply_line id.
   */
  @NonNull
  public final View commentReplyLine;

  @NonNull
  public final View commentReplyDivider;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView avatarVip;

  @NonNull
  public final TextView content;

  /**
   * Filled from R.id.txtCommentReplyTag and typed as ImageView, not TextView.
   */
  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView userName;

  @NonNull
  public final AppCompatCheckedTextView thumb;

  /**
   * Stores the given views as they are, with no null checks; bind is the entry point that checks
   * each view before calling this.
   */
  public StoryDetailCommentItemReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commentReplyLine, @NonNull View commentReplyDivider,
      @NonNull Guideline leftGuideline, @NonNull ShapeableImageView avatar,
      @NonNull ImageView avatarVip, @NonNull TextView content, @NonNull ImageView tag,
      @NonNull TextView userName, @NonNull AppCompatCheckedTextView thumb) {
    this.rootView = rootView;
    this.commentReplyLine = commentReplyLine;
    this.commentReplyDivider = commentReplyDivider;
    this.leftGuideline = leftGuideline;
    this.avatar = avatar;
    this.avatarVip = avatarVip;
    this.content = content;
    this.tag = tag;
    this.userName = userName;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDetailCommentItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root, which bind
    // needs; attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.story_detail_comment_item_reply, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryDetailCommentItemReplyBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.commentReplyLine;
      View commentReplyLine = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyLine == null) {
        break missingId;
      }

      id = R.id.comment_reply_line;
      View commentReplyDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyDivider == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.ivCommentReplyAvatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivCommentReplyAvatarVip;
      ImageView avatarVip = ViewBindings.findChildViewById(rootView, id);
      if (avatarVip == null) {
        break missingId;
      }

      id = R.id.txtCommentReplyContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtCommentReplyTag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.txtCommentReplyUserName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.txtThumb;
      AppCompatCheckedTextView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The layout root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StoryDetailCommentItemReplyBinding((ConstraintLayout) rootView, commentReplyLine,
          commentReplyDivider, leftGuideline, avatar, avatarVip, content, tag, userName, thumb);
    }
    // getResourceName yields the full resource name, in the form package:id/txtThumb, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
