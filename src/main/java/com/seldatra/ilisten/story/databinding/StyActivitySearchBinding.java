/*
 * Gives typed access to the story search screen from sty_activity_search: a ConstraintLayout root,
 * a toolbar and a fragment container. inflate builds the tree and hands its root to bind. bind
 * needs both child ids present and throws a NullPointerException naming the first missing one.
 * container and rootView refer to the same view.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StyActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set by bind from the root itself, so layout changes made through container also apply to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView searchContainer;

  @NonNull
  public final Toolbar toolbar;

  public StyActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FragmentContainerView searchContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.searchContainer = searchContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the attach step below keeps the returned view as the
    // screen's own root for bind.
    View root = inflater.inflate(R.layout.sty_activity_search, parent, false);
    // With attachToParent true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyActivitySearchBinding bind(@NonNull View rootView) {
    // The root layout doubles as the container view.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // searchContainer is checked before toolbar, so if both are missing the error names
      // searchContainer.
      id = R.id.searchContainer;
      FragmentContainerView searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside container, which already holds the same
      // object.
      return new StyActivitySearchBinding((ConstraintLayout) rootView, container, searchContainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
