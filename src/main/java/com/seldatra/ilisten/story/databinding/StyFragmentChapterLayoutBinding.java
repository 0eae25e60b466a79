/*
 * Wraps a chapter fragment layout whose root is a RecyclerView. The constructor takes a rootView
 * and a chapterList, which may be the same view, and getRoot returns the root.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class StyFragmentChapterLayoutBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView chapterList;

  public StyFragmentChapterLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView chapterList) {
    this.rootView = rootView;
    this.chapterList = chapterList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
