/*
 * Gives typed access to the views of the sty_detail_fragment_info_layout resource. Either inflate
 * overload builds the hierarchy and hands its root to bind. bind casts the root, looks up four
 * required children by id in a fixed order and passes them all to the constructor. A root that is
 * not a ConstraintLayout throws ClassCastException, and an absent child throws a
 * NullPointerException naming its id.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StyDetailFragmentInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself into this slot instead
   * of looking up a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Remains a ViewStub reference even after the stub is inflated; Android removes an inflated stub
   * from its parent, so this field then points at a detached view.
   */
  @NonNull
  public final ViewStub infoBeanStub;

  @NonNull
  public final FragmentContainerView infoH5Container;

  @NonNull
  public final AppCompatTextView distractionMask;

  public StyDetailFragmentInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull ViewStub infoBeanStub, @NonNull FragmentContainerView infoH5Container,
      @NonNull AppCompatTextView distractionMask) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.infoBeanStub = infoBeanStub;
    this.infoH5Container = infoH5Container;
    this.distractionMask = distractionMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyDetailFragmentInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but with attachToParent false, so the root gets layout parameters
   * generated by parent, then adds it by hand; parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static StyDetailFragmentInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sty_detail_fragment_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyDetailFragmentInfoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.progressbar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stub_info_bean;
      ViewStub infoBeanStub = ViewBindings.findChildViewById(rootView, id);
      if (infoBeanStub == null) {
        break missingId;
      }

      id = R.id.stub_info_h5;
      FragmentContainerView infoH5Container = ViewBindings.findChildViewById(rootView, id);
      if (infoH5Container == null) {
        break missingId;
      }

      id = R.id.txtDistractionMask;
      AppCompatTextView distractionMask = ViewBindings.findChildViewById(rootView, id);
      if (distractionMask == null) {
        break missingId;
      }

      return new StyDetailFragmentInfoLayoutBinding((ConstraintLayout) rootView, rootLayout,
          progressBar, infoBeanStub, infoH5Container, distractionMask);
    }
    // Reached only through a break, so id holds the first lookup that came back null; with
    // progressbar and stub_info_bean present but stub_info_h5 absent, the message names
    // stub_info_h5 even if txtDistractionMask is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
