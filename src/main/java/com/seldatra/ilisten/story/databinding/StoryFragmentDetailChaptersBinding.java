/*
 * Binds story_fragment_detail_chapters, whose root is itself a RecyclerView, exposing that one
 * view as both rootView and listView. Either inflate overload creates the view, and bind only
 * checks it for null and casts it.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.story.R;
public final class StoryFragmentDetailChaptersBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView listView;

  public StoryFragmentDetailChaptersBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryFragmentDetailChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryFragmentDetailChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_fragment_detail_chapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryFragmentDetailChaptersBinding bind(@NonNull View rootView) {
    // Explicit check because the annotation alone does not stop a null argument; the message names
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed. The cast fails with ClassCastException if the root is not a
    // RecyclerView.
    RecyclerView listView = (RecyclerView) rootView;

    return new StoryFragmentDetailChaptersBinding((RecyclerView) rootView, listView);
  }
}
