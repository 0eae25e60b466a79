/*
 * Binds the panel fragment layout: a root ConstraintLayout, the content RecyclerView and a tips
 * area. The one-argument inflate passes no parent and no attach. The three-argument form inflates
 * detached and can then add the view to the parent. Both end in bind, which looks up the two
 * children by id in a fixed order and throws NullPointerException naming the first one absent.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.story.biz.R;

public final class StyFragmentPanelLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final ConstraintLayout tipsArea;

  public StyFragmentPanelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRv, @NonNull ConstraintLayout tipsArea) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.tipsArea = tipsArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyFragmentPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes take effect only once the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyFragmentPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sty_fragment_panel_layout, parent, false);
    // parent must be non-null here; a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyFragmentPanelLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mContentRv;
      // ViewBindings.findChildViewById searches the root's children and not the root itself, so a
      // root that is not a ViewGroup yields null and the error names mContentRv.
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.tips_area;
      ConstraintLayout tipsArea = ViewBindings.findChildViewById(rootView, id);
      if (tipsArea == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new StyFragmentPanelLayoutBinding((ConstraintLayout) rootView, contentRv, tipsArea);
    }
    // getResourceName turns the failing numeric id into its full resource name, e.g. tips_area
    // when mContentRv was found but tips_area was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
