/*
 * Binds the story_activity_pre_play layout, whose FrameLayout root holds one required child,
 * cmm_loading, exposed through its own nested CmmLoadingBinding rather than as a raw view. inflate
 * hands the new root to bind, which either builds the instance or throws a NullPointerException
 * naming the absent id.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.base.databinding.CmmLoadingBinding;
import com.seldatra.ilisten.story.R;

public final class StoryActivityPrePlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CmmLoadingBinding cmmLoading;

  public StoryActivityPrePlayBinding(@NonNull FrameLayout rootView,
      @NonNull CmmLoadingBinding cmmLoading) {
    this.root = rootView;
    this.cmmLoading = cmmLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoryActivityPrePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching, when requested, happens once through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.story_activity_pre_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryActivityPrePlayBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.cmm_loading;
      View cmmLoading = ViewBindings.findChildViewById(rootView, id);
      if (cmmLoading == null) {
        break missingId;
      }
      // The child is wrapped only after it is found, so the nested bind always receives a non-null
      // view; any exception it throws propagates from here unchanged.
      CmmLoadingBinding binding_cmmLoading = CmmLoadingBinding.bind(cmmLoading);

      return new StoryActivityPrePlayBinding((FrameLayout) rootView, binding_cmmLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
