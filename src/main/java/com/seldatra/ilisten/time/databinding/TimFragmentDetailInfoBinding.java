/*
 * Holds typed references to the info screen's content views: a scroll container, a loading
 * indicator, a chapter group, two view stubs and a fragment container. Both inflate methods end in
 * bind, which checks six IDs in order and throws, naming the first one missing. The content root
 * is the root view itself, so it needs no lookup.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimFragmentDetailInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the ID llChapGroup, not an ID that matches the field name.
   */
  @NonNull
  public final LinearLayout chapGroup;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final NestedScrollView ns;

  @NonNull
  public final ContentLoadingProgressBar progressbar;

  /**
   * A ViewStub replaces itself in its parent when it is inflated; after that this field still
   * refers to the detached stub, and a fresh bind on the same root would fail on its ID.
   */
  @NonNull
  public final ViewStub stubChapGroup;

  @NonNull
  public final ViewStub stubInfoBean;

  /**
   * Typed FragmentContainerView, not ViewStub, so ViewStub methods such as inflate are not
   * available on it.
   */
  @NonNull
  public final FragmentContainerView stubInfoH5;

  public TimFragmentDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chapGroup, @NonNull ConstraintLayout contentRoot,
      @NonNull NestedScrollView ns, @NonNull ContentLoadingProgressBar progressbar,
      @NonNull ViewStub stubChapGroup, @NonNull ViewStub stubInfoBean,
      @NonNull FragmentContainerView stubInfoH5) {
    this.rootView = rootView;
    this.chapGroup = chapGroup;
    this.contentRoot = contentRoot;
    this.ns = ns;
    this.progressbar = progressbar;
    this.stubChapGroup = stubChapGroup;
    this.stubInfoBean = stubInfoBean;
    this.stubInfoH5 = stubInfoH5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimFragmentDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimFragmentDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tim_fragment_detail_info, parent, false);
    // If attachToParent is true and parent is null, addView throws; any bind failure below happens
    // after the root has already been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimFragmentDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llChapGroup;
      LinearLayout chapGroup = ViewBindings.findChildViewById(rootView, id);
      if (chapGroup == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, because findChildViewById searches only
      // children; rootView and contentRoot therefore hold the same object.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.ns;
      NestedScrollView ns = ViewBindings.findChildViewById(rootView, id);
      if (ns == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ContentLoadingProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.stubChapGroup;
      ViewStub stubChapGroup = ViewBindings.findChildViewById(rootView, id);
      if (stubChapGroup == null) {
        break missingId;
      }

      id = R.id.stubInfoBean;
      ViewStub stubInfoBean = ViewBindings.findChildViewById(rootView, id);
      if (stubInfoBean == null) {
        break missingId;
      }

      id = R.id.stubInfoH5;
      FragmentContainerView stubInfoH5 = ViewBindings.findChildViewById(rootView, id);
      if (stubInfoH5 == null) {
        break missingId;
      }

      return new TimFragmentDetailInfoBinding((ConstraintLayout) rootView, chapGroup, contentRoot,
          ns, progressbar, stubChapGroup, stubInfoBean, stubInfoH5);
    }
    // Reached only through break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
