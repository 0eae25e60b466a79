/*
 * Binds the story_detail_comment_item_list_entry layout, a ConstraintLayout whose single
 * referenced child is a DrawableCenterTextView from the base widget package. inflate inflates the
 * layout without attaching, attaches it if asked, and then calls bind. bind finds that child by id
 * and throws a NullPointerException naming the id if the child is absent.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.base.widget.DrawableCenterTextView;
import com.seldatra.ilisten.comment.R;

public final class StoryDetailCommentItemListEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DrawableCenterTextView txtAllComment;

  public StoryDetailCommentItemListEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableCenterTextView txtAllComment) {
    this.rootView = rootView;
    this.txtAllComment = txtAllComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDetailCommentItemListEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only provides layout params during inflation. Attachment happens
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.story_detail_comment_item_list_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryDetailCommentItemListEntryBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here can only mean txtAllComment was not found, and id
    // still holds R.id.txtAllComment for the message.
    missingId: {
      id = R.id.txtAllComment;
      DrawableCenterTextView txtAllComment = ViewBindings.findChildViewById(rootView, id);
      if (txtAllComment == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a root of a different type throws a
      // ClassCastException.
      return new StoryDetailCommentItemListEntryBinding((ConstraintLayout) rootView, txtAllComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
