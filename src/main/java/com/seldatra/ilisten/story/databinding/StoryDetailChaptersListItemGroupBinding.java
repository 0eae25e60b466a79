/*
 * Wraps the story_detail_chapters_list_item_group layout, whose root is itself an
 * AppCompatTextView, so the binding exposes that one view under two fields. inflate builds the
 * view and passes it to bind, which checks it for null and casts it.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.seldatra.ilisten.story.R;


public final class StoryDetailChaptersListItemGroupBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView bodyView;

  public StoryDetailChaptersListItemGroupBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView bodyView) {
    this.rootView = rootView;
    this.bodyView = bodyView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDetailChaptersListItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, so bind always
    // receives the text view itself.
    View root = inflater.inflate(R.layout.story_detail_chapters_list_item_group, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryDetailChaptersListItemGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up by id: bodyView is the same object as rootView, and a root of
    // another type fails here with ClassCastException.
    AppCompatTextView bodyView = (AppCompatTextView) rootView;

    return new StoryDetailChaptersListItemGroupBinding((AppCompatTextView) rootView,
        bodyView);
  }
}
