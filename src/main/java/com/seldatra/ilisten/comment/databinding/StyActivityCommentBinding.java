/*
 * Binds the comment activity layout, whose root is an HDrawerLayout holding a content frame, a
 * drawer container, two FragmentContainerViews for the edit and list screens, a top Guideline, and
 * left and right area views. inflate builds sty_activity_comment and delegates to bind. bind
 * fetches the six child views by id in a fixed order and uses the root itself as the drawer
 * layout. The first absent view aborts binding with a NullPointerException that names its id.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.comment.R;
import com.seldatra.ilisten.widget.HDrawerLayout;

public final class StyActivityCommentBinding implements ViewBinding {
  @NonNull
  public final HDrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout drawerContainer;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final HDrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView commentEditFragment;

  @NonNull
  public final FragmentContainerView commentListFragment;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final View leftArea;

  @NonNull
  public final View rightArea;

  public StyActivityCommentBinding(@NonNull HDrawerLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ConstraintLayout drawerContainer,
      @NonNull HDrawerLayout drawerLayout, @NonNull FragmentContainerView commentEditFragment,
      @NonNull FragmentContainerView commentListFragment, @NonNull Guideline topGuideline,
      @NonNull View leftArea, @NonNull View rightArea) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerContainer = drawerContainer;
    this.drawerLayout = drawerLayout;
    this.commentEditFragment = commentEditFragment;
    this.commentListFragment = commentListFragment;
    this.topGuideline = topGuideline;
    this.leftArea = leftArea;
    this.rightArea = rightArea;
  }

  @Override
  @NonNull
  public HDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller then places getRoot
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the view handed to bind is the layout root; attachToParent is
    // honoured afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sty_activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyActivityCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawerContainer;
      ConstraintLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      // The root view is the drawer layout itself; it is cast rather than searched for because
      // findChildViewById looks only below rootView.
      HDrawerLayout drawerLayout = (HDrawerLayout) rootView;

      id = R.id.frgCommentEdit;
      FragmentContainerView commentEditFragment = ViewBindings.findChildViewById(rootView, id);
      if (commentEditFragment == null) {
        break missingId;
      }

      id = R.id.frgCommentList;
      FragmentContainerView commentListFragment = ViewBindings.findChildViewById(rootView, id);
      if (commentListFragment == null) {
        break missingId;
      }

      // Lookups mix camelCase ids and snake_case ids such as gl_top; each one must match the
      // layout exactly or bind throws.
      id = R.id.gl_top;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.left_area;
      View leftArea = ViewBindings.findChildViewById(rootView, id);
      if (leftArea == null) {
        break missingId;
      }

      id = R.id.right_area;
      View rightArea = ViewBindings.findChildViewById(rootView, id);
      if (rightArea == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every field of the result is non-null.
      return new StyActivityCommentBinding((HDrawerLayout) rootView, contentFrame, drawerContainer,
          drawerLayout, commentEditFragment, commentListFragment, topGuideline, leftArea,
          rightArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if frgCommentList is absent, contentFrame, drawerContainer and frgCommentEdit were
    // found, id still equals R.id.frgCommentList, and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
