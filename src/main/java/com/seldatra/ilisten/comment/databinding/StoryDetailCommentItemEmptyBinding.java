/*
 * Binds the story_detail_comment_item_empty layout, whose whole content is one AppCompatTextView
 * acting as the root, so the binding exposes no child fields. inflate inflates it without
 * attaching, attaches it only when asked, and passes it to bind, which checks for null and casts.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.comment.R;

public final class StoryDetailCommentItemEmptyBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public StoryDetailCommentItemEmptyBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDetailCommentItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.story_detail_comment_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryDetailCommentItemEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an AppCompatTextView; a root of another type throws a ClassCastException
    // here.
    return new StoryDetailCommentItemEmptyBinding((AppCompatTextView) rootView);
  }
}
