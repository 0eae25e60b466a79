/*
 * Gives typed access to sty_detail_fragment_chapters, whose root is itself a RecyclerView.
 * rootView and chapters are therefore the same object, and bind performs no child lookups.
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
public final class StyDetailFragmentChaptersBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView chapters;

  public StyDetailFragmentChaptersBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView chapters) {
    this.rootView = rootView;
    this.chapters = chapters;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StyDetailFragmentChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyDetailFragmentChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sty_detail_fragment_chapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyDetailFragmentChaptersBinding bind(@NonNull View rootView) {
    // The explicit check throws with the message "rootView" instead of letting a null root be
    // stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top view is not a RecyclerView.
    RecyclerView chapters = (RecyclerView) rootView;

    return new StyDetailFragmentChaptersBinding((RecyclerView) rootView, chapters);
  }
}
