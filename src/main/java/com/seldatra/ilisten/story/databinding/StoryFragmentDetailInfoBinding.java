/*
 * Binds story_fragment_detail_info: a ConstraintLayout root that also serves as contentView, a
 * ViewStub and a FragmentContainerView. bind takes the content view from the root by a cast. It
 * then finds the stub and the fragment container by id, in that order, and throws with the name of
 * whichever is missing first.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StoryFragmentDetailInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Holds the ViewStub itself. Once inflated, a stub replaces itself in the hierarchy, so this
   * reference keeps pointing at the stub rather than the inflated content.
   */
  @NonNull
  public final ViewStub stubInfoBean;

  @NonNull
  public final FragmentContainerView stubInfoH5;

  public StoryFragmentDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ViewStub stubInfoBean,
      @NonNull FragmentContainerView stubInfoH5) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.stubInfoBean = stubInfoBean;
    this.stubInfoH5 = stubInfoH5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryFragmentDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryFragmentDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_fragment_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryFragmentDetailInfoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // contentView needs no lookup because it is the root. It is taken before any id is set, so a
      // non-ConstraintLayout root throws ClassCastException instead of the missing-view error.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.stub_info_bean;
      ViewStub stubInfoBean = ViewBindings.findChildViewById(rootView, id);
      if (stubInfoBean == null) {
        break missingId;
      }

      id = R.id.stub_info_h5;
      FragmentContainerView stubInfoH5 = ViewBindings.findChildViewById(rootView, id);
      if (stubInfoH5 == null) {
        break missingId;
      }

      return new StoryFragmentDetailInfoBinding((ConstraintLayout) rootView, contentView,
          stubInfoBean, stubInfoH5);
    }
    // Reached only through a break, so id is either R.id.stub_info_bean or R.id.stub_info_h5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
