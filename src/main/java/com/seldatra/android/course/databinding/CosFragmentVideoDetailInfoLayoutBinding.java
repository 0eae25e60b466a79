/*
 * Inflates the video detail info layout and binds a ContentLoadingProgressBar, a ViewStub and a
 * FragmentContainerView under a ConstraintLayout root. contentLayout needs no lookup, so it can
 * never be the id reported as missing, and it is the same object as rootView. Both inflate
 * overloads lead to bind, which throws NullPointerException naming the first of the three
 * looked-up children that is absent.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;

public final class CosFragmentVideoDetailInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ContentLoadingProgressBar progressbar;

  /**
   * Found by id in bind, so binding has to happen while the stub is still in the tree, before it
   * is inflated and removed.
   */
  @NonNull
  public final ViewStub stubInfoBean;

  @NonNull
  public final FragmentContainerView stubInfoH5;

  public CosFragmentVideoDetailInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ContentLoadingProgressBar progressbar,
      @NonNull ViewStub stubInfoBean, @NonNull FragmentContainerView stubInfoH5) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progressbar = progressbar;
    this.stubInfoBean = stubInfoBean;
    this.stubInfoH5 = stubInfoH5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosFragmentVideoDetailInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosFragmentVideoDetailInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and done by hand below, so bind always gets the inflated layout.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cos_fragment_video_detail_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosFragmentVideoDetailInfoLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id that was not found.
    int id;
    missingId: {
      // The root itself doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The cast above runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-id check. The lookups then run in order:
      // progressbar, stub_info_bean, stub_info_h5.
      id = R.id.progressbar;
      ContentLoadingProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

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

      // rootView and contentLayout both receive the same root object, cast twice.
      return new CosFragmentVideoDetailInfoLayoutBinding((ConstraintLayout) rootView, contentLayout,
          progressbar, stubInfoBean, stubInfoH5);
    }
    // Builds the message from the resource name of id; if only stub_info_h5 is missing, the name
    // ends in id/stub_info_h5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
