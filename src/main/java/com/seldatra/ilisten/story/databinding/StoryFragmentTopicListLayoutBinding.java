/*
 * Gives typed access to the story_fragment_topic_list_layout tree: a RecyclerView and a
 * SmartRefreshLayout below a ConstraintLayout root. inflate builds the tree and hands its root to
 * bind. bind returns only when both ids are found, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StoryFragmentTopicListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mAudioListRv;

  @NonNull
  public final SmartRefreshLayout mSmartRefresh;

  public StoryFragmentTopicListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mAudioListRv, @NonNull SmartRefreshLayout mSmartRefresh) {
    this.rootView = rootView;
    this.mAudioListRv = mAudioListRv;
    this.mSmartRefresh = mSmartRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryFragmentTopicListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryFragmentTopicListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root for bind; the parent only
    // provides layout params, and attaching happens on the next line.
    View root = inflater.inflate(R.layout.story_fragment_topic_list_layout, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryFragmentTopicListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The RecyclerView is checked first, so when both views are missing only mAudioListRv
      // appears in the error.
      id = R.id.mAudioListRv;
      RecyclerView mAudioListRv = ViewBindings.findChildViewById(rootView, id);
      if (mAudioListRv == null) {
        break missingId;
      }

      id = R.id.mSmartRefresh;
      SmartRefreshLayout mSmartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefresh == null) {
        break missingId;
      }

      // Requires the layout's top view to be a ConstraintLayout, otherwise the cast throws.
      return new StoryFragmentTopicListLayoutBinding((ConstraintLayout) rootView, mAudioListRv,
          mSmartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
