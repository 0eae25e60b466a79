/*
 * Gives typed access to the four required children of story_activity_story_list_layout: a back
 * button, a RecyclerView, a SmartRefreshLayout and a title TextView. Either inflate overload
 * creates the LinearLayout root and passes it to bind. bind resolves each child by id and builds
 * the binding; the first absent id aborts with a NullPointerException naming that resource.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StoryActivityStoryListLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final RecyclerView mAudioListRv;

  /**
   * A SmartRefreshLayout from the scwang refresh library, bound to R.id.mSmartRefresh, whose id
   * name matches the field name exactly.
   */
  @NonNull
  public final SmartRefreshLayout mSmartRefresh;

  @NonNull
  public final TextView mTitle;

  public StoryActivityStoryListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull RecyclerView mAudioListRv,
      @NonNull SmartRefreshLayout mSmartRefresh, @NonNull TextView mTitle) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.mAudioListRv = mAudioListRv;
    this.mSmartRefresh = mSmartRefresh;
    this.mTitle = mTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root's layout params are left for whoever adds it to a container
   * later.
   */
  @NonNull
  public static StoryActivityStoryListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryActivityStoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_activity_story_list_layout, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryActivityStoryListLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Ids are tried in field order, so when btn_back and mAudioListRv exist but mSmartRefresh does
    // not, id holds R.id.mSmartRefresh at the break and that name is the one reported.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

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

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, and only after
      // all four lookups have passed.
      return new StoryActivityStoryListLayoutBinding((LinearLayout) rootView, btnBack,
          mAudioListRv, mSmartRefresh, mTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
