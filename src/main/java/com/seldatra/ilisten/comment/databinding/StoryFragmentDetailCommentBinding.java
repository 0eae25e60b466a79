/*
 * Binds the story detail comment screen: a NestedScrollView root holding an included comment-list
 * area and a related-items grid with its title, spacer and Group. inflate creates the
 * story_fragment_detail_comment layout and hands it to bind. bind finds the include by
 * R.id.areaComment and passes that subtree to StoryDetailIncludeCommentListBinding.bind, so one
 * call fills both bindings. A missing view at either level ends in a NullPointerException naming
 * its id.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.comment.R;

public final class StoryFragmentDetailCommentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final StoryDetailIncludeCommentListBinding includedCommentList;

  @NonNull
  public final Group relationGroup;

  /**
   * Same object as rootView, kept under a second name.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView relationGrid;

  @NonNull
  public final Space relationSpace;

  @NonNull
  public final TextView relationTitle;

  public StoryFragmentDetailCommentBinding(@NonNull NestedScrollView rootView,
      @NonNull StoryDetailIncludeCommentListBinding includedCommentList,
      @NonNull Group relationGroup, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView relationGrid, @NonNull Space relationSpace,
      @NonNull TextView relationTitle) {
    this.rootView = rootView;
    this.includedCommentList = includedCommentList;
    this.relationGroup = relationGroup;
    this.scrollView = scrollView;
    this.relationGrid = relationGrid;
    this.relationSpace = relationSpace;
    this.relationTitle = relationTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryFragmentDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not generated until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryFragmentDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_fragment_detail_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryFragmentDetailCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.areaComment;
      View areaComment = ViewBindings.findChildViewById(rootView, id);
      if (areaComment == null) {
        break missingId;
      }
      // The nested bind searches only inside areaComment and throws its own exception if one of
      // its views is missing, so the reported id can come from the included layout rather than
      // this one.
      StoryDetailIncludeCommentListBinding includedCommentList = StoryDetailIncludeCommentListBinding.bind(areaComment);

      id = R.id.grpRelation;
      Group relationGroup = ViewBindings.findChildViewById(rootView, id);
      if (relationGroup == null) {
        break missingId;
      }

      // No lookup here: findChildViewById only searches descendants, so the root view is cast
      // directly, and a root of another type throws ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.rvRelationGrid;
      RecyclerView relationGrid = ViewBindings.findChildViewById(rootView, id);
      if (relationGrid == null) {
        break missingId;
      }

      id = R.id.spRelation;
      Space relationSpace = ViewBindings.findChildViewById(rootView, id);
      if (relationSpace == null) {
        break missingId;
      }

      id = R.id.txtRelationAreaTitle;
      TextView relationTitle = ViewBindings.findChildViewById(rootView, id);
      if (relationTitle == null) {
        break missingId;
      }

      return new StoryFragmentDetailCommentBinding((NestedScrollView) rootView,
          includedCommentList, relationGroup, scrollView, relationGrid, relationSpace,
          relationTitle);
    }
    // Reached only after a break, with id left on the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
