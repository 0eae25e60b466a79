/*
 * Holds typed references to the views of the sty_fragment_comment_list layout so callers can reach
 * them without repeated lookups. Both inflate overloads inflate that layout and pass its root to
 * bind, which can also be called directly on a view that is already inflated. bind looks up each
 * required child by ID in a fixed order and hands them all to the constructor. If a child is
 * absent, it stops at the first missing one and throws a NullPointerException naming that
 * resource. After construction every field is final and keeps pointing at the same view.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.comment.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StyFragmentCommentListBinding implements ViewBinding {
  /**
   * When built through bind, rootView and root hold the same ConstraintLayout, because bind passes
   * its root for both; getRoot returns rootView.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout commentContentContainer;

  @NonNull
  public final ConstraintLayout commentListLayout;

  @NonNull
  public final AppCompatTextView commentListTitle;

  @NonNull
  public final TextView commentRateText;

  @NonNull
  public final TextView commentRateSuffixText;

  @NonNull
  public final TextView detailCommentCountText;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references, so changing this
   * one view shows or hides them together.
   */
  @NonNull
  public final Group commentWarningGroup;

  @NonNull
  public final AppCompatCheckBox hasContentBox;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Pull-to-refresh container from the SmartRefreshLayout library.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView commentWarningText;

  @NonNull
  public final AppCompatImageView commentWarningLineLeft;

  @NonNull
  public final AppCompatImageView commentWarningLineRight;

  public StyFragmentCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull ConstraintLayout commentContentContainer,
      @NonNull ConstraintLayout commentListLayout, @NonNull AppCompatTextView commentListTitle,
      @NonNull TextView commentRateText, @NonNull TextView commentRateSuffixText,
      @NonNull TextView detailCommentCountText, @NonNull Group commentWarningGroup,
      @NonNull AppCompatCheckBox hasContentBox, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView commentWarningText,
      @NonNull AppCompatImageView commentWarningLineLeft,
      @NonNull AppCompatImageView commentWarningLineRight) {
    this.root = root;
    this.rootView = rootView;
    this.commentContentContainer = commentContentContainer;
    this.commentListLayout = commentListLayout;
    this.commentListTitle = commentListTitle;
    this.commentRateText = commentRateText;
    this.commentRateSuffixText = commentRateSuffixText;
    this.detailCommentCountText = detailCommentCountText;
    this.commentWarningGroup = commentWarningGroup;
    this.hasContentBox = hasContentBox;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.commentWarningText = commentWarningText;
    this.commentWarningLineLeft = commentWarningLineLeft;
    this.commentWarningLineRight = commentWarningLineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params from the root's layout_* attributes,
   * and the view is returned detached for the caller to add.
   */
  @NonNull
  public static StyFragmentCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyFragmentCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while the attach happens on the next lines; attachToParent true therefore needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.sty_fragment_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyFragmentCommentListBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException rather than the missing-view error.
    ConstraintLayout root = (ConstraintLayout) rootView;

    // id is set before each lookup so that after a break out of the labelled block it still names
    // the view that was not found. Because lookups run in a fixed order, only the first missing ID
    // is reported. Example: if recycler_view is absent, the eight lookups before it succeed, id
    // holds R.id.recycler_view at the break, and the message names that resource.
    int id;
    missingId: {
      id = R.id.comment_content_container;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null when no child matches.
      ConstraintLayout commentContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContentContainer == null) {
        break missingId;
      }

      id = R.id.comment_list_ll;
      ConstraintLayout commentListLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentListLayout == null) {
        break missingId;
      }

      id = R.id.comment_list_title;
      AppCompatTextView commentListTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentListTitle == null) {
        break missingId;
      }

      id = R.id.comment_rate_tv;
      TextView commentRateText = ViewBindings.findChildViewById(rootView, id);
      if (commentRateText == null) {
        break missingId;
      }

      id = R.id.comment_rate_tv_suffix;
      TextView commentRateSuffixText = ViewBindings.findChildViewById(rootView, id);
      if (commentRateSuffixText == null) {
        break missingId;
      }

      id = R.id.detail_comment_count_tv;
      TextView detailCommentCountText = ViewBindings.findChildViewById(rootView, id);
      if (detailCommentCountText == null) {
        break missingId;
      }

      id = R.id.grpCommentWarning;
      Group commentWarningGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentWarningGroup == null) {
        break missingId;
      }

      id = R.id.hasContentBox;
      AppCompatCheckBox hasContentBox = ViewBindings.findChildViewById(rootView, id);
      if (hasContentBox == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txtCommentWarning;
      AppCompatTextView commentWarningText = ViewBindings.findChildViewById(rootView, id);
      if (commentWarningText == null) {
        break missingId;
      }

      id = R.id.viewCommentWarningLineLeft;
      AppCompatImageView commentWarningLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (commentWarningLineLeft == null) {
        break missingId;
      }

      id = R.id.viewCommentWarningLineRight;
      AppCompatImageView commentWarningLineRight = ViewBindings.findChildViewById(rootView, id);
      if (commentWarningLineRight == null) {
        break missingId;
      }

      // root is passed twice, filling both rootView and root with the same view.
      return new StyFragmentCommentListBinding(root, root,
          commentContentContainer, commentListLayout, commentListTitle, commentRateText,
          commentRateSuffixText, detailCommentCountText, commentWarningGroup, hasContentBox,
          recyclerView, refreshLayout, commentWarningText, commentWarningLineLeft,
          commentWarningLineRight);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // it would throw Resources.NotFoundException if the ID were unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
