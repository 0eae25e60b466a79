/*
 * Binds the views of the sty_fragment_comment_mine layout to typed final fields. inflate creates
 * that layout and hands its root to bind. bind finds seven required children by ID in a fixed
 * order and passes them, together with the root, to the constructor. A missing child stops bind at
 * the first absent ID and throws a NullPointerException naming it. The root is kept only in
 * rootView, which getRoot returns.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.comment.R;

public final class StyFragmentCommentMineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCommentEdit;

  @NonNull
  public final ConstraintLayout commentMineBody;

  @NonNull
  public final ConstraintLayout commentMineContentContainer;

  @NonNull
  public final AppCompatTextView commentMineTitle;

  /**
   * As a ConstraintLayout Group, this view sets the visibility of every view it references at
   * once.
   */
  @NonNull
  public final Group commentMineControlsGroup;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView commentMineText;

  /**
   * Assigns the given views with no null checks; bind is the path that ensures none are null.
   */
  public StyFragmentCommentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCommentEdit,
      @NonNull ConstraintLayout commentMineBody,
      @NonNull ConstraintLayout commentMineContentContainer,
      @NonNull AppCompatTextView commentMineTitle, @NonNull Group commentMineControlsGroup,
      @NonNull NestedScrollView scrollView, @NonNull TextView commentMineText) {
    this.rootView = rootView;
    this.btnCommentEdit = btnCommentEdit;
    this.commentMineBody = commentMineBody;
    this.commentMineContentContainer = commentMineContentContainer;
    this.commentMineTitle = commentMineTitle;
    this.commentMineControlsGroup = commentMineControlsGroup;
    this.scrollView = scrollView;
    this.commentMineText = commentMineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyFragmentCommentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyFragmentCommentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets layout params be built from it while attaching stays manual; with
    // attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.sty_fragment_comment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyFragmentCommentMineBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so on a break it names the missing view. Example: if
    // txtCommentMine is absent, the six earlier lookups succeed and the error names
    // txtCommentMine.
    int id;
    missingId: {
      id = R.id.btnCommentEdit;
      TextView btnCommentEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentEdit == null) {
        break missingId;
      }

      id = R.id.comment_mine_body;
      ConstraintLayout commentMineBody = ViewBindings.findChildViewById(rootView, id);
      if (commentMineBody == null) {
        break missingId;
      }

      id = R.id.comment_mine_content_container;
      ConstraintLayout commentMineContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentMineContentContainer == null) {
        break missingId;
      }

      id = R.id.comment_mine_title;
      AppCompatTextView commentMineTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentMineTitle == null) {
        break missingId;
      }

      id = R.id.grpCommentMineControls;
      Group commentMineControlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentMineControlsGroup == null) {
        break missingId;
      }

      id = R.id.scrollCommentMine;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtCommentMine;
      TextView commentMineText = ViewBindings.findChildViewById(rootView, id);
      if (commentMineText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // non-ConstraintLayout root could raise ClassCastException.
      return new StyFragmentCommentMineBinding((ConstraintLayout) rootView, btnCommentEdit,
          commentMineBody, commentMineContentContainer, commentMineTitle, commentMineControlsGroup,
          scrollView, commentMineText);
    }
    // getResourceName gives the full resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
